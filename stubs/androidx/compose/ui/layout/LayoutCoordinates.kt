// Stand-in for androidx.compose.ui.layout.LayoutCoordinates (compose ui, an AAR): where a laid-out
// node sits in the root (its position and size) and the coordinates of the layout it is placed in;
// with boundsInRoot (LayoutCoordinatesKt), here as an android RectF in place of compose's Rect.
package androidx.compose.ui.layout

import android.graphics.PointF
import android.graphics.RectF

class LayoutCoordinates(
    val positionInRoot: PointF,
    val width: Int,
    val height: Int,
    val parent: LayoutCoordinates? = null,
)

/** The node's bounds in the root clipped to those of every layout it sits in. */
fun LayoutCoordinates.boundsInRoot(): RectF {
    val p = positionInRoot
    val bounds = RectF(p.x, p.y, p.x + width, p.y + height)
    var parent = parent
    while (parent != null) {
        val q = parent.positionInRoot
        if (!bounds.intersect(q.x, q.y, q.x + parent.width, q.y + parent.height)) {
            bounds.setEmpty()
            return bounds
        }
        parent = parent.parent
    }
    return bounds
}
