// Stand-in for androidx.compose.runtime.Composition (compose runtime, an AAR): a composition that
// content is set into, and Composition(applier, parent) that makes one. Without the Compose
// compiler, composing is running the content.
package androidx.compose.runtime

interface Composition {
    fun setContent(content: @Composable () -> Unit)
}

/**
 * The applier and parent are ignored here.
 */
fun Composition(applier: Any, parent: CompositionContext): Composition = object : Composition {
    override fun setContent(content: @Composable () -> Unit) {
        content()
    }
}
