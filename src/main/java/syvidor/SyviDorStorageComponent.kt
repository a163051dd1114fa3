/*
 * A single-method interface, so a lambda can perform the injection.
 */
package syvidor

/** Gives a newly created SyviDorStorageModule its dependencies (the notification storage). */
fun interface SyviDorStorageComponent {
    fun inject(module: SyviDorStorageModule)
}
