/*
 * Volatile slot, so a context set at start is visible to any thread; current returns null before
 * that.
 */
package liveactivity

/** Holds the [LiveActivityAppContext] the program sets at start, before LiveActivityModule is created. */
internal object LiveActivityAppContextHolder {
    @Volatile
    var appContext: LiveActivityAppContext? = null

    fun current(): LiveActivityAppContext? = appContext
}
