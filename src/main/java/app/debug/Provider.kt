package app.debug

/** What DebugModule's definition calls. */
interface Provider {
    fun onModuleCreate()

    fun runNativeCrash()
}
