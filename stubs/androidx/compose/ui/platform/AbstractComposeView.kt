// Stand-in for androidx.compose.ui.platform.AbstractComposeView (compose ui, an AAR): a ViewGroup
// whose one child is the AndroidComposeView of its composition.
package androidx.compose.ui.platform

import android.content.Context
import android.view.ViewGroup

abstract class AbstractComposeView(context: Context) : ViewGroup(context) {
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Padding is ignored here; compose insets the child by the view's padding.
        getChildAt(0)?.layout(0, 0, r - l, b - t)
    }
}
