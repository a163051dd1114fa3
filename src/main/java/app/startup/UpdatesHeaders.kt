package app.startup

import android.content.Context
import android.content.pm.PackageManager

object UpdatesHeaders {
    private const val HEADER_USER_AGENT = "user-agent"
    private const val HEADER_UPDATES_PR = "Expo-Pr-Number"
    /**
     * Always sent as "0".
     */
    private const val HEADER_UPDATES_PR_VALUE = "0"
    private const val HEADER_UPDATES_RELEASE_CHANNEL = "Expo-Release-Channel"
    private const val HEADER_UPDATES_CHANNEL_NAME = "expo-channel-name"
    private const val KEY_REQUEST_HEADERS = "requestHeaders"

    val isEnabled: Boolean = UpdatesUtils.isEnabled

    /**
     * Build the map of required headers
     *
     * @param context Application context, used to determine the release channel of this build
     * @param userAgent The UserAgent string to apply to headers.
     *
     * @return Map of headers to be used
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun buildHeaders(context: Context, userAgent: String): Map<String, String> {
        // If the release channel cannot be read, the exception propagates and no map is returned.
        return buildMap {
            this[HEADER_USER_AGENT] = userAgent
            this[HEADER_UPDATES_PR] = HEADER_UPDATES_PR_VALUE
            // Both channel headers carry the same value; each line reads the package meta-data
            // again.
            this[HEADER_UPDATES_RELEASE_CHANNEL] = getReleaseChannel(context)
            this[HEADER_UPDATES_CHANNEL_NAME] = getReleaseChannel(context)
        }
    }

    /**
     * Build the set of request options holding the headers
     *
     * @param context Application context, used to determine the release channel of this build
     * @param userAgent The UserAgent string to apply to headers.
     *
     * @return Map with the request headers
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun buildRequestHeaders(context: Context, userAgent: String): Map<String, Any> {
        return buildMap {
            // The result nests the headers, e.g. {"requestHeaders": {"user-agent": ...,
            // "Expo-Pr-Number": "0", ...}}.
            this[KEY_REQUEST_HEADERS] = buildHeaders(context, userAgent)
        }
    }



    @Throws(PackageManager.NameNotFoundException::class)
    fun getReleaseChannel(context: Context) = UpdatesUtils.getReleaseChannel(context)
}
