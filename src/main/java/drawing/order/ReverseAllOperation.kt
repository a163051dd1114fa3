/*
 * Reverses the whole drawing operation list in place, but only while enabled.
 */
package drawing.order

class ReverseAllOperation : ToggleableOperation() {
    override fun reorder(drawingOperations: MutableList<Any>) {
        if (!isEnabled) {
            return
        }
        drawingOperations.reverse()
    }
}
