// Stand-in for androidx.lifecycle.ProcessLifecycleInitializer (lifecycle-process, an AAR): the
// start-up component that attaches ProcessLifecycleOwner to the application (startup.AppInitializer
// is androidx.startup's Initializer under the app's name).
package androidx.lifecycle

import android.content.Context
import startup.AppInitializer

class ProcessLifecycleInitializer : AppInitializer<LifecycleOwner> {
    /**
     * Unlike androidx, this skips LifecycleDispatcher.init and the check that startup ran this
     * initializer eagerly.
     */
    override fun create(context: Context): LifecycleOwner {
        ProcessLifecycleOwner.init(context)
        return ProcessLifecycleOwner.get()
    }

    override fun dependencies(): List<Class<out AppInitializer<*>>> = emptyList()
}
