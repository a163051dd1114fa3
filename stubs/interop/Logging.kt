// Stand-in for Expo's logger (expo.modules.core.logging, under the name the module adapters use):
// messages go to android.util.Log under the tag "ExpoModulesCore".
package interop

import android.util.Log

object Logging {
    class Logger internal constructor() {
        fun error(message: String, cause: Throwable?) {
            Log.e(TAG, message, cause)
        }
    }

    private const val TAG = "ExpoModulesCore"
    private val logger = Logger()

    @JvmStatic
    fun getLogger(): Logger = logger
}
