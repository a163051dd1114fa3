// Stand-in for s70.Provider, a minified type of the bundled monitoring SDK: the event that is
// handed to a batch strategy. No member of it is called.
package s70

interface Provider
