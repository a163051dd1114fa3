/*
 * Three plain, non-suspending calls, none of which returns a value.
 */
package reactnative.log

/**
 * What the log module's definition calls: [registerListener] when the module is created, then the
 * JavaScript functions initialize and uninitialize ([onUninitialize]).
 */
interface LogRegistration {
    fun registerListener()

    fun initialize()

    fun onUninitialize()
}
