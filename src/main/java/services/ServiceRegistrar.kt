/*
 * A single volatile slot for the AppInjector. Only bind writes it, services read injector, and any
 * read before bind finds null.
 */
package services

import di.AppInjector

/**
 * Holds the dependency graph's injection for the services Android creates, which take their
 * dependencies from it once the application has bound it.
 */
object ServiceRegistrar {
    @Volatile
    var injector: AppInjector? = null
        private set

    fun bind(injector: AppInjector) {
        this.injector = injector
    }
}
