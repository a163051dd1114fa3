/*
 * Has a single method, so a lambda can serve as the injector.
 */
package app.elbenor

/** Gives a newly created ElbeNorModule its dependencies (auth state, identifier repository). */
fun interface IntegrityAppContext {
    fun inject(module: ElbeNorModule)
}
