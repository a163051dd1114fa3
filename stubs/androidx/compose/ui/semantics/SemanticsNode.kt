// Stand-in for androidx.compose.ui.semantics.SemanticsNode (compose ui, an AAR): a node of the
// semantics tree with its children, its layout coordinates, its bounds in the window, and, for a
// scrollable container, whether it scrolls vertically and its scroll-by-offset action (scrolls by a
// vertical delta, answers the delta consumed).
package androidx.compose.ui.semantics

import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.IntRect

class SemanticsNode(
    val coordinates: LayoutCoordinates,
    val boundsInWindow: IntRect,
    val children: List<SemanticsNode> = emptyList(),
    val scrollsVertically: Boolean = false,
    val scrollByOffset: (suspend (Float) -> Float)? = null,
)
