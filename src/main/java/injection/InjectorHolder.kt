/*
 * Process-wide slot for the graph; set(null) clears it again.
 */
package injection

import di.AppInjector

/** Holds the application's dependency graph once it is built; null before. */
object InjectorHolder {
    /**
     * Volatile, so a graph set on one thread is seen by get on any other thread.
     */
    @Volatile
    private var injector: AppInjector? = null

    fun set(injector: AppInjector?) {
        this.injector = injector
    }

    fun get(): AppInjector? = injector
}
