/*
 * Finds scroll-capture candidates by recursion, through an entry overload that starts the depth at
 * 0.
 */
package lanrevan

import androidx.compose.ui.semantics.SemanticsNode

/**
 * Walks the semantics tree below this node, depth first, and passes every node that can be
 * scroll-captured to [onCandidate]: one that scrolls vertically by offset and has a non-empty
 * viewport. Candidates nested in candidates are found too; their depth tells them apart.
 */
internal fun SemanticsNode.visitCandidates(onCandidate: (ScrollCaptureCandidate) -> Unit) {
    visitCandidates(depth = 0, onCandidate)
}

private fun SemanticsNode.visitCandidates(depth: Int, onCandidate: (ScrollCaptureCandidate) -> Unit) {
    val bounds = boundsInWindow
    // A node that fails this test is not reported, but its children are still visited below.
    if (scrollsVertically && scrollByOffset != null && bounds.width > 0 && bounds.height > 0) {
        onCandidate(ScrollCaptureCandidate(this, depth, bounds, coordinates))
    }
    for (child in children) {
        // For example, a candidate root gets sortKey 0, and a candidate two levels beneath it gets
        // sortKey 2.
        child.visitCandidates(depth + 1, onCandidate)
    }
}
