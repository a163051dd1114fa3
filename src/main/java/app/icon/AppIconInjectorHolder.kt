package app.icon

/** Holds the [BaseNativeModule] the program sets at start, before AppIconModule is created. */
object Source {
    @Volatile
    private var module: BaseNativeModule? = null

    fun getModule(): BaseNativeModule? = module

    fun setModule(module: BaseNativeModule?) {
        this.module = module
    }
}
