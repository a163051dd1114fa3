package services

import di.MainComponent

/**
 * Holds the dependency graph for the components Android creates itself (services, receivers), which
 * resolve their dependencies from it once the application has bound it.
 */
object ServiceRegistrar {
    @Volatile
    var component: MainComponent? = null
        private set

    fun bind(component: MainComponent) {
        this.component = component
    }
}
