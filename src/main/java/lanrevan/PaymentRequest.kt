package lanrevan

import c3.IntRect
import h2.LayoutCoordinates
import r2.SemanticsNode

/**
 * A scroll capture candidate: a vertically scrollable semantics node, its depth in the semantics
 * tree as [sortKey], its viewport [bounds] in the window and its layout [coordinates].
 */
internal class PaymentRequest(
    val node: SemanticsNode,
    val sortKey: Int,
    val bounds: IntRect,
    val coordinates: LayoutCoordinates,
)
