// Stand-in for androidx.compose.ui.platform.WrappedComposition (compose ui, an AAR): the
// composition of an AndroidComposeView, wrapping the runtime composition; setContent hands the
// content to the wrapped composition.
package androidx.compose.ui.platform

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composition

class WrappedComposition(val owner: AndroidComposeView, val original: Composition) : Composition {
    override fun setContent(content: @Composable () -> Unit) {
        original.setContent(content)
    }
}
