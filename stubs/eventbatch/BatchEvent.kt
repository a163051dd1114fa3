// Stand-in for a minified type of the bundled monitoring SDK (s70.Provider there): the event that is
// handed to a batch strategy. No member of it is called.
package eventbatch

interface BatchEvent
