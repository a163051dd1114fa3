// Stands in for the Datadog SDK's entry point `Datadog` (minified ie.b): only whether the SDK has
// been initialized. The SDK's start (or a test) calls initialize; nothing else changes the state.
package ie

object b_2 {
    @Volatile
    private var initialized = false

    /** Datadog.isInitialized(). */
    @JvmStatic
    fun r(): Boolean = initialized

    /** Datadog.initialize(...): from now on the SDK reports itself initialized. */
    @JvmStatic
    fun initialize() {
        initialized = true
    }

    /** Datadog.stopInstance(). */
    @JvmStatic
    fun stopInstance() {
        initialized = false
    }
}
