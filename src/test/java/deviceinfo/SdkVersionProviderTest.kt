/*
 * Checks that the provider held by SdkVersionProvider.HOLDER reports SDK level 35, the level this
 * test expects the Robolectric environment to run at.
 */
package deviceinfo

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SdkVersionProviderTest {

    @Test
    fun defaultProviderReportsTheRunningSdkLevel() {
        assertEquals(35, SdkVersionProvider.HOLDER.provider.sdkVersion)
    }
}
