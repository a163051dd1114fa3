/*
 * Runs a fixed list of start-up initializers once per application context. initialize walks the
 * list, and doInitialize recursively creates each initializer's dependencies before calling its
 * create, keeping every result in a shared map. All of it runs under one lock on that map, so
 * concurrent callers take turns.
 */
package startup

import android.content.Context
import androidx.lifecycle.ProcessLifecycleInitializer
import com.main.mirobex.initialize.WorkManagerInitializer

/**
 * A component initialized once at start, after the components it depends on. [initialize] runs the
 * app's start-up components (the process lifecycle and WorkManager), each once per application
 * (a new Application is a new process), dependencies first.
 */
interface AppInitializer<T> {
    fun create(context: Context): T

    fun dependencies(): List<Class<out AppInitializer<*>>>

    companion object {
        private val discovered: List<Class<out AppInitializer<*>>> = listOf(
            ProcessLifecycleInitializer::class.java,
            WorkManagerInitializer::class.java,
        )
        private val initialized = HashMap<Class<*>, Any?>()
        private var application: Context? = null

        fun initialize(context: Context) {
            synchronized(initialized) {
                val app = context.applicationContext ?: context
                // A different application context drops every stored result, so all the components
                // run again for it.
                if (app !== application) initialized.clear().also { application = app }
                discovered.forEach { doInitialize(it, app, HashSet()) }
            }
        }

        private fun doInitialize(component: Class<out AppInitializer<*>>, context: Context, initializing: MutableSet<Class<*>>): Any? {
            if (initialized.containsKey(component)) return initialized[component]
            // A component that is already on the current path means the dependencies loop back on
            // it, for example A depends on B and B depends on A. In that case check throws
            // IllegalStateException.
            check(initializing.add(component)) { "Cannot initialize ${component.name}. Cycle detected." }
            // Instantiated by reflection, so every initializer needs an accessible no-argument
            // constructor, or this call throws.
            val initializer = component.getDeclaredConstructor().newInstance()
            initializer.dependencies().forEach { doInitialize(it, context, initializing) }
            val result = initializer.create(context)
            initializing.remove(component)
            initialized[component] = result
            return result
        }
    }
}
