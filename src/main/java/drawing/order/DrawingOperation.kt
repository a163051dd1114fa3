/*
 * Contract for a switchable step that reorders drawing operations in place.
 */
package drawing.order

/**
 * A step that reorders a list of drawing operations in place, and can be switched on and off.
 */
interface DrawingOperation {
    fun reorder(drawingOperations: MutableList<Any>)

    fun enable()

    fun disable()
}
