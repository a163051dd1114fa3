/*
 * Process-wide slot; @Volatile makes a set injector visible on other threads; null means none set.
 */
package app.icon

/** Holds the [AppIconInjector] the program sets at start, before AppIconModule is created. */
object AppIconInjectorHolder {
    @Volatile
    private var injector: AppIconInjector? = null

    fun getInjector(): AppIconInjector? = injector

    fun setInjector(injector: AppIconInjector?) {
        this.injector = injector
    }
}
