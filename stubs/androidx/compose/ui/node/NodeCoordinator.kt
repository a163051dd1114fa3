// Stand-in for androidx.compose.ui.node.NodeCoordinator (compose ui, an AAR): one
// step of a layout node's placement, with its position in the next coordinator out ([wrapped]) and
// the matrix of its graphics layer, if it has one.
package androidx.compose.ui.node

import androidx.compose.ui.graphics.Matrix
import androidx.compose.ui.unit.IntOffset

class NodeCoordinator(
    var position: IntOffset = IntOffset.Zero,
    var layer: Layer? = null,
    var wrapped: NodeCoordinator? = null,
) {
    class Layer(val underlyingMatrix: Matrix)
}
