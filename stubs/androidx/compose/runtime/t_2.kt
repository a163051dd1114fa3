// Stand-in for androidx.compose.runtime.t_2, the minified Composition (compose runtime, an AAR):
// a composition that content is set into.
package androidx.compose.runtime

interface t_2 {
    fun setContent(content: @Composable () -> Unit)
}
