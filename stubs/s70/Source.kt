// Stand-in for s70.Source, a minified type of the bundled monitoring SDK: the kind of event that
// a batch strategy is given with the event. No member of it is called.
package s70

interface Source<T>
