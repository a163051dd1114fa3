// Stands in for kotlinx.coroutines' CoroutineScope under its minified name (ep0.n0): hands on to
// the real library.
package ep0

typealias n0_2 = kotlinx.coroutines.CoroutineScope
