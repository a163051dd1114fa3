// Stand-in for a minified type of the bundled monitoring SDK (s70.Source there): the kind of event
// that a batch strategy is given with the event. No member of it is called.
package eventbatch

interface BatchEventType<T>
