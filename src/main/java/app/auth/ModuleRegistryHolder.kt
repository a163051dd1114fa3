/*
 * A process-wide mutable slot that stays null until start-up assigns a registry.
 */
package app.auth

/** Holds the [ModuleRegistry] the program sets at start, before AuthModule is created. */
internal object ModuleRegistryHolder {
    @Volatile
    var registry: ModuleRegistry? = null
}
