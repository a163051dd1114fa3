// Stand-in for expo.modules.updates.UpdatesConfiguration (expo-updates, not on Maven): where the
// updates controller looks for updates and how. Each setting comes from the configuration map the
// app passes to UpdatesController.initialize, else from the application's meta-data under the
// library's keys, else (for the update URL) from the system property of the same name, which is
// how a run points the controller at a local update server.
package expo.modules.updates

import android.content.Context
import android.content.pm.PackageManager

class UpdatesConfiguration internal constructor(
    val updateUrl: String?,
    val requestHeaders: Map<String, String>,
    val checkOnLaunch: CheckAutomaticallyConfiguration,
) {
    /**
     * Two of the library's four settings: a configured ERROR_RECOVERY_ONLY or WIFI_ONLY matches no
     * entry here, so from() falls back to ALWAYS, where the library would honour it.
     */
    enum class CheckAutomaticallyConfiguration {
        NEVER,
        ALWAYS;

        fun toJSString(): String = name
    }

    companion object {
        internal const val UPDATE_URL_KEY = "expo.modules.updates.EXPO_UPDATE_URL"
        private const val CHECK_ON_LAUNCH_KEY = "expo.modules.updates.EXPO_UPDATES_CHECK_ON_LAUNCH"

        internal fun from(context: Context, overrides: Map<String, Any>?): UpdatesConfiguration {
            @Suppress("DEPRECATION")
            val metaData = context.packageManager
                .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData
            val updateUrl = overrides?.get("updateUrl") as? String
                ?: metaData?.getString(UPDATE_URL_KEY)
                ?: System.getProperty(UPDATE_URL_KEY)
            val requestHeaders = (overrides?.get("requestHeaders") as? Map<*, *>)
                ?.entries?.associate { (key, value) -> key.toString() to value.toString() }
                ?: emptyMap()
            val checkOnLaunch = (overrides?.get("checkOnLaunch") as? String ?: metaData?.getString(CHECK_ON_LAUNCH_KEY))
                ?.let { value -> CheckAutomaticallyConfiguration.entries.firstOrNull { it.toJSString() == value } }
                ?: CheckAutomaticallyConfiguration.ALWAYS
            return UpdatesConfiguration(updateUrl, requestHeaders, checkOnLaunch)
        }
    }
}
