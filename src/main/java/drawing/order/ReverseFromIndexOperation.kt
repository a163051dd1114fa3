/*
 * Reverses the list tail from startIndex to the end in place, only when enabled.
 */
package drawing.order

import java.util.Collections

class ReverseFromIndexOperation(private val startIndex: Int) : ToggleableOperation() {
    override fun reorder(drawingOperations: MutableList<Any>) {
        if (!isEnabled) {
            return
        }

        var startPointer = startIndex
        var endPointer = drawingOperations.lastIndex

        // With size 5 and startIndex 1, this swaps 1 and 4, then 2 and 3.
        while (startPointer < endPointer) {
            Collections.swap(drawingOperations, startPointer, endPointer)
            startPointer++
            endPointer--
        }
    }
}
