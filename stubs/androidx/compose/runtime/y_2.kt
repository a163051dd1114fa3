// Stand-in for androidx.compose.runtime.y_2, the minified CompositionKt (compose runtime, an AAR):
// a(applier, parent) is Composition(applier, parent). Without the Compose compiler, composing is
// running the content.
package androidx.compose.runtime

object y_2 {
    @JvmStatic
    fun a(applier: Any, parent: u_2): t_2 = object : t_2 {
        override fun setContent(content: @Composable () -> Unit) {
            content()
        }
    }
}
