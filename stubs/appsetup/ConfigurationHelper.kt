// Stand-in for Expo's ApplicationLifecycleDispatcher (under the name the app uses): hands the
// application's creation and configuration changes to the application lifecycle listeners that
// Expo packages register.
package appsetup

import android.app.Application
import android.content.res.Configuration

object ConfigurationHelper {
    interface ApplicationLifecycleListener {
        fun onCreate(application: Application) {}

        fun onConfigurationChanged(newConfig: Configuration) {}
    }

    /**
     * Holds only listeners passed to addListener, whereas Expo collects them from the registered
     * packages.
     */
    private val listeners = mutableListOf<ApplicationLifecycleListener>()

    @JvmStatic
    fun addListener(listener: ApplicationLifecycleListener) {
        synchronized(listeners) { listeners += listener }
    }

    @JvmStatic
    fun setup(application: Application) {
        synchronized(listeners) { listeners.toList() }.forEach { it.onCreate(application) }
    }

    @JvmStatic
    fun updateConfiguration(application: Application, newConfig: Configuration) {
        synchronized(listeners) { listeners.toList() }.forEach { it.onConfigurationChanged(newConfig) }
    }
}
