// Stand-in for androidx.compose.ui.platform.AndroidComposeView (compose ui, an AAR): the view that
// hosts a composition, with the coroutine context its effects run in and the root of its layout
// tree.
package androidx.compose.ui.platform

import android.content.Context
import android.view.View
import android.view.ViewGroup
import kotlin.coroutines.CoroutineContext

class AndroidComposeView(context: Context, var coroutineContext: CoroutineContext) : ViewGroup(context) {
    val view: View
        get() = this

    /**
     * This is a bare object here, not the root LayoutNode that compose gives.
     */
    val root: Any = Any()

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        for (i in 0 until childCount) {
            getChildAt(i).layout(0, 0, r - l, b - t)
        }
    }
}
