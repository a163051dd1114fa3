// Stand-in for h2.i_2, the minified LayoutCoordinatesKt of compose ui (an AAR): b(coordinates) is
// boundsInRoot, the node's bounds in the root clipped to those of every layout it sits in.
package h2

import android.graphics.RectF

object i_2 {
    @JvmStatic
    fun b(coordinates: LayoutCoordinates): RectF {
        val p = coordinates.positionInRoot
        val bounds = RectF(p.x, p.y, p.x + coordinates.width, p.y + coordinates.height)
        var parent = coordinates.parent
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
}
