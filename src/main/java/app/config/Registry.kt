/*
 * A fun interface, so AreaHolders can supply it as a lambda.
 */
package app.config

/** Gives a newly created NativeAppConfigModule its dependencies (the app config repository). */
fun interface Registry {
    fun bind(module: NativeAppConfigModule)
}
