// Stand-in for nodes.LayoutNode, compose ui's LayoutNode (an AAR) under another name: a node of
// the layout tree with its id, parent and children, its kinds, its coordinators (inner to outer),
// its measured size, and the position data that placement tracking keeps on it.
package nodes

import unit.IntSize
import unit.Offset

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
    var positionInRoot: Offset = Offset.Unspecified
    var size: IntSize = IntSize(0, 0)
    var offset: Offset = Offset.Zero
    var isOffsetDirty: Boolean = true
}
