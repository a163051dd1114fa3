/*
 * Runs registered initializers in two groups, one-time initializations first and then
 * configurations, each in the order it was added.
 */
package app.init

import android.content.Context
import com.main.mirobex.MiroBexApplication.ApplicationInitializer
import java.util.LinkedList

class InitializerRegistry : ApplicationInitializer {
    private val initializations: LinkedList<ApplicationInitializer> = LinkedList()
    private val configurations: LinkedList<ApplicationInitializer> = LinkedList()

    override fun initialize(context: Context) {
        initializations.forEach {
            it.initialize(context)
        }
        // After clearing, a second initialize call runs only the configurations. Initializations
        // added later run on the next call.
        initializations.clear()
        configurations.forEach {
            it.initialize(context)
        }
    }

    // Register configuration components which should execute every time.
    fun addConfiguration(configuration: ApplicationInitializer) {
        configurations.add(configuration)
    }

    // Register initialization components which should execute only once.
    fun addInitialization(initialization: ApplicationInitializer) {
        initializations.add(initialization)
    }
}
