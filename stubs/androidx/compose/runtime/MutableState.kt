// Stand-in for androidx.compose.runtime.MutableState (compose runtime, an AAR): a value that can
// be read and written.
package androidx.compose.runtime

interface MutableState<T> {
    var value: T
}
