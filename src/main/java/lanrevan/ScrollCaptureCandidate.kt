package lanrevan

import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.unit.IntRect

/**
 * A scroll capture candidate: a vertically scrollable semantics node, its depth in the semantics
 * tree as [sortKey], its viewport [bounds] in the window and its layout [coordinates].
 */
internal class ScrollCaptureCandidate(
    val node: SemanticsNode,
    val sortKey: Int,
    val bounds: IntRect,
    val coordinates: LayoutCoordinates,
)
