/*
 * A single-method interface, so a lambda can serve as the registry.
 */
package app.auth

/** Gives a newly created AuthModule its dependencies (the session store). */
internal fun interface ModuleRegistry {
    fun register(module: AuthModule)
}
