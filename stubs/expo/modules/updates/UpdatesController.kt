// Stand-in for expo.modules.updates.UpdatesController (expo-updates, not on Maven): the process's
// one updates controller, made by the first initialize call for the application (later calls keep
// it, as the library does) and read through instance, which throws IllegalStateException before
// then.
package expo.modules.updates

import android.content.Context

class UpdatesController private constructor() {
    companion object {
        @Volatile
        private var singleton: EnabledUpdatesController? = null

        @JvmStatic
        val instance: EnabledUpdatesController
            get() = checkNotNull(singleton) {
                "UpdatesController.instance was called before the module was initialized"
            }

        @JvmStatic
        fun initialize(context: Context) = initialize(context, null)

        /** initialize with a configuration map (requestHeaders, checkOnLaunch, updateUrl). */
        @JvmStatic
        fun d(context: Context, configuration: Map<String, Any>) = initialize(context, configuration)

        @Synchronized
        private fun initialize(context: Context, configuration: Map<String, Any>?) {
            val application = context.applicationContext ?: context
            if (singleton?.context === application) return
            // Always an enabled controller, even without an update URL, where the library makes a
            // disabled one when its configuration is not usable.
            singleton = EnabledUpdatesController(application, UpdatesConfiguration.from(application, configuration))
        }
    }
}
