/*
 * Declares a create hook and one non-suspending call that returns nothing.
 */
package app.debug

/** What DebugModule's definition calls. */
interface DebugModuleSpec {
    fun onModuleCreate()

    fun runNativeCrash()
}
