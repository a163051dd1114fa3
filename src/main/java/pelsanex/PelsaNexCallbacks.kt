/*
 * Gives onReady an empty default, so a host overrides it only when it needs to act on ready.
 */
package pelsanex

/**
 * An activity (or other host) that PelsaNexModule tells when the JavaScript app reports that it is
 * ready. The host registers itself while it lives; by default it has nothing to do on ready.
 */
interface PelsaNexCallbacks : ModuleCallback {
    override fun onReady() {}
}
