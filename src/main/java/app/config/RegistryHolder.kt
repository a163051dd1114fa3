/*
 * The field is private behind current() and set(), and volatile so other threads see writes;
 * set(null) clears it.
 */
package app.config

/** Holds the [Registry] the program sets at start, before NativeAppConfigModule is created. */
object RegistryHolder {
    @Volatile
    private var registry: Registry? = null

    fun current(): Registry? = registry

    fun set(registry: Registry?) {
        this.registry = registry
    }
}
