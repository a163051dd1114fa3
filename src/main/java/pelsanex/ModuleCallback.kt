/*
 * Has a single abstract method, so a lambda can serve as the callback.
 */
package pelsanex

/** Told when the JavaScript app reports that it is ready (PelsaNexModule.novusIsReady). */
fun interface ModuleCallback {
    fun onReady()
}
