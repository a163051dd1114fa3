// Stand-in for compose ui's LayoutCoordinates (an AAR); its minified name does not appear in the
// code: where a laid-out node sits in the root (its position and size) and the coordinates of the
// layout it is placed in.
package h2

import android.graphics.PointF

class LayoutCoordinates(
    val positionInRoot: PointF,
    val width: Int,
    val height: Int,
    val parent: LayoutCoordinates? = null,
)
