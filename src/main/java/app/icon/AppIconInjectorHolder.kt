package app.icon

/** Holds the [AppIconInjector] the program sets at start, before AppIconModule is created. */
object AppIconInjectorHolder {
    @Volatile
    private var module: AppIconInjector? = null

    fun getModule(): AppIconInjector? = module

    fun setModule(module: AppIconInjector?) {
        this.module = module
    }
}
