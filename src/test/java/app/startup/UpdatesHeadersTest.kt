/*
 * Checks that UpdatesHeaders.buildRequestHeaders nests the given user agent, a PR number and the
 * release channel from the application's manifest meta-data under a single requestHeaders key. The
 * channel name is sent under two header names. Without the channel entry, or with no meta-data
 * bundle at all, the call throws IllegalArgumentException.
 */
package app.startup

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UpdatesHeadersTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun requestHeadersNestTheAgentPrNumberAndReleaseChannelFromTheManifest() {
        assertEquals(
            mapOf(
                "requestHeaders" to mapOf(
                    "user-agent" to "agent/1.0",
                    "Expo-Pr-Number" to "0",
                    "Expo-Release-Channel" to "stable",
                    "expo-channel-name" to "stable",
                ),
            ),
            UpdatesHeaders.buildRequestHeaders(app, "agent/1.0"),
        )
    }

    @Test
    fun missingReleaseChannelThrowsIllegalArgumentException() {
        // Robolectric's package manager shadow hands back the installed ApplicationInfo, so
        // editing its meta-data changes what the next call reads.
        val applicationInfo = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!
        applicationInfo.metaData.remove("expo.modules.updates.EXPO_RELEASE_CHANNEL")
        assertThrows(IllegalArgumentException::class.java) { UpdatesHeaders.buildRequestHeaders(app, "agent/1.0") }

        // An application without any meta-data reads the same way.
        applicationInfo.metaData = null
        assertThrows(IllegalArgumentException::class.java) { UpdatesHeaders.buildRequestHeaders(app, "agent/1.0") }
    }
}
