// Stand-in for compose ui's SemanticsNode (an AAR); its minified name does not appear in the
// code: a node of the semantics tree with its children, its layout coordinates, its bounds in the
// window, and, for a scrollable container, whether it scrolls vertically and its scroll-by-offset
// action (scrolls by a vertical delta, answers the delta consumed).
package r2

import c3.IntRect
import h2.LayoutCoordinates

class SemanticsNode(
    val coordinates: LayoutCoordinates,
    val boundsInWindow: IntRect,
    val children: List<SemanticsNode> = emptyList(),
    val scrollsVertically: Boolean = false,
    val scrollByOffset: (suspend (Float) -> Float)? = null,
)
