/*
 * A single-method type, usable as a lambda, that sets up a newly created module.
 */
package app.norrelia

/** Gives a newly created NorreLiaModule its dependencies (the app context). */
fun interface NorreLiaInjector {
    fun inject(module: NorreLiaModule)
}
