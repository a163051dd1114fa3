// Stand-in for androidx.compose.ui.node.LayoutNode (compose ui, an AAR): a node of
// the layout tree with its id, parent and children, its kinds, its coordinators (inner to outer),
// its measured size, and the position data that placement tracking keeps on it.
package androidx.compose.ui.node

import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize

class LayoutNode(
    val id: Int,
    val parent: LayoutNode? = null,
    var nodeFlags: NodeKind = NodeKind(0),
    val innerCoordinator: NodeCoordinator = NodeCoordinator(),
    val outerCoordinator: NodeCoordinator = innerCoordinator,
    var placeable: IntSize = IntSize(0, 0),
    var isAttached: Boolean = true,
) {
    val children = mutableListOf<LayoutNode>()
    var positionInRoot: IntOffset = IntOffset.Unspecified
    var size: IntSize = IntSize(0, 0)
    var offset: IntOffset = IntOffset.Zero
    var isOffsetDirty: Boolean = true
}
