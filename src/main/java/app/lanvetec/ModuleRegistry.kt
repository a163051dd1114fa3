/*
 * A fun interface, so a lambda can serve as the registry.
 */
package app.lanvetec

/** Gives a newly created LanvetecModule its dependencies (the scanner provider). */
fun interface ModuleRegistry {
    fun register(module: LanvetecModule)
}
