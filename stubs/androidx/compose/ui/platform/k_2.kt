// Stand-in for androidx.compose.ui.platform.k_2, the minified WrappedComposition (compose ui, an
// AAR): the composition of an AndroidComposeView, wrapping the runtime composition; h(content) is
// setContent and hands the content to the wrapped composition.
package androidx.compose.ui.platform

import androidx.compose.runtime.Composable
import androidx.compose.runtime.t_2

class k_2(val owner: AndroidComposeView, val original: t_2) : t_2 {
    fun h(content: @Composable () -> Unit) = setContent(content)

    override fun setContent(content: @Composable () -> Unit) {
        original.setContent(content)
    }
}
