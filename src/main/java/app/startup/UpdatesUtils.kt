package app.startup

import android.content.Context
import android.content.pm.PackageManager
import expo.modules.updates.d_2
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.milliseconds

object UpdatesUtils {
    private const val RELEASE_CHANNEL_KEY = "expo.modules.updates.EXPO_RELEASE_CHANNEL"

    val isEnabled: Boolean = true

    /**
     * Read the release channel from the application meta-data
     *
     * @param context application context
     *
     * @return The name of the active release channel
     * @throws IllegalArgumentException if no release channel can be found
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun getReleaseChannel(context: Context): String {
        @Suppress("DEPRECATION")
        val appInfo =
            context.packageManager.getApplicationInfo(
                context.packageName, PackageManager.GET_META_DATA
            )
        // No meta-data, a missing key, or a value that is not a String, gives null, which
        // requireNotNull turns into IllegalArgumentException.
        val releaseChannel: String? = if (appInfo.metaData?.containsKey(RELEASE_CHANNEL_KEY) != true) {
            null
        } else {
            appInfo.metaData.getString(RELEASE_CHANNEL_KEY)
        }

        return requireNotNull(releaseChannel)
    }

    /**
     * Retry getting the updates instance until it no longer throws an IllegalStateException,
     * waiting 5 ms between attempts.
     */
    suspend fun retryUntilReady(updates: d_2): Any {
        // No attempt limit: it exits only when a() returns, and any other exception propagates.
        while (true) {
            try {
                return updates.a()
            } catch (e: IllegalStateException) {
                // delay is cancellable, so cancelling the calling coroutine ends the loop.
                delay(5.milliseconds)
            }
        }
    }
}
