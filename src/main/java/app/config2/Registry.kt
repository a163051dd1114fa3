package app.config2

/** Gives a newly created NativeAppConfigModule its dependencies (the app config repository). */
fun interface Registry {
    fun bind(module: NativeAppConfigModule)
}
