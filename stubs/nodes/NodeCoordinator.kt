// Stand-in for nodes.NodeCoordinator, compose ui's NodeCoordinator (an AAR) under another name: one
// step of a layout node's placement, with its position in the next coordinator out ([wrapped]) and
// the matrix of its graphics layer, if it has one.
package nodes

import graphics.Matrix
import unit.Offset

class NodeCoordinator(
    var position: Offset = Offset.Zero,
    var layer: Layer? = null,
    var wrapped: NodeCoordinator? = null,
) {
    class Layer(val underlyingMatrix: Matrix)
}
