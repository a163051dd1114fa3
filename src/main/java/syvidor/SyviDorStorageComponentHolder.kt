/*
 * A volatile slot, null until set, so any thread reads the latest component.
 */
package syvidor

/** Holds the [SyviDorStorageComponent] the program sets at start, before SyviDorStorageModule is created. */
object SyviDorStorageComponentHolder {
    @Volatile
    var component: SyviDorStorageComponent? = null
}
