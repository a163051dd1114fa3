/*
 * Base for drawing reorder operations with an on/off flag, off by default.
 */
package drawing.order

abstract class ToggleableOperation(var isEnabled: Boolean = false) : DrawingOperation {
    override fun disable() {
        isEnabled = false
    }

    override fun enable() {
        isEnabled = true
    }
}
