/*
 * Checks that two resources looked up by raw numeric id resolve to the expected string and entry
 * name, so these ids must keep matching the built resource table.
 */
package app.build

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ResourcesTest {
    @Test
    fun numberedResourceIdsResolve() {
        val context = RuntimeEnvironment.getApplication()
        assertEquals("Account", context.getString(0x7f130135))
        assertEquals("ic_shortcut_profile", context.resources.getResourceEntryName(0x7f100007))
    }
}
