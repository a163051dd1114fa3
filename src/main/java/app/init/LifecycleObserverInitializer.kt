/*
 * Adds the app state listener as an observer of the process lifecycle, so it receives lifecycle
 * events for the whole app rather than for single activities.
 */
package app.init

import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import appstate.AppStateListener
import com.main.mirobex.MiroBexApplication.ApplicationInitializer

class LifecycleObserverInitializer(private val appStateListener: AppStateListener) :
    ApplicationInitializer {
    override fun initialize(context: Context) {
        ProcessLifecycleOwner.get().lifecycle.addObserver(appStateListener)
    }
}
