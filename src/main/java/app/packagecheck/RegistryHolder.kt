/*
 * A process-wide slot for the Registry; @Volatile makes a set from one thread visible to readers
 * on others.
 */
package app.packagecheck

/** Holds the [Registry] the program sets at start, before PackageCheckModule is created. */
object RegistryHolder {
    @Volatile
    private var registry: Registry? = null

    fun current(): Registry? = registry

    fun set(registry: Registry?) {
        this.registry = registry
    }
}
