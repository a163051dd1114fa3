/*
 * The private constructor leaves instance as the only holder; @Volatile makes a set registry
 * visible across threads.
 */
package app.lanvetec

/** Holds the [ModuleRegistry] the program sets at start, before LanvetecModule is created. */
class ModuleRegistryHolder private constructor() {
    @Volatile
    var registry: ModuleRegistry? = null

    fun current(): ModuleRegistry? = registry

    companion object {
        val instance = ModuleRegistryHolder()
    }
}
