/*
 * A single-method type, usable as a lambda, that binds a new module to its dependencies.
 */
package app.packagecheck

/** Gives a newly created PackageCheckModule its dependencies (the app context). */
fun interface Registry {
    fun bind(module: PackageCheckModule)
}
