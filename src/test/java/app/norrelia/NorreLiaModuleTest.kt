/*
 * Calls NorreLiaModule's getNorreLiaState through ModuleHost and checks the map it resolves with.
 * When tracking is allowed, the map holds a UUID-shaped advertising id and "authorized". When the
 * limit_ad_tracking secure setting is 1, it holds an empty id and "denied". The injector holder is
 * set before the module is registered and cleared after the host is destroyed, so no test sees
 * another's context.
 */
package app.norrelia

import android.app.Application
import android.content.Context
import android.os.Looper
import android.provider.Settings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import reacthost.CallResult
import reacthost.ModuleHost

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NorreLiaModuleTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * The lambda idles the Robolectric main looper, running whatever has been posted to the main
     * thread when the host invokes it.
     */
    private val host = ModuleHost(context, { shadowOf(Looper.getMainLooper()).idle() })

    @Before
    fun setUp() {
        // The injector only puts the test application context on the object it is given.
        NorreLiaInjectorHolder.injector = NorreLiaInjector { it.context = context }
        host.register(NorreLiaModule())
    }

    @After
    fun tearDown() {
        host.destroy()
        NorreLiaInjectorHolder.injector = null
    }

    /**
     * If the call rejects instead of resolving, the cast throws ClassCastException and fails the
     * test.
     */
    private fun state() = (host.call("NorreLiaModule", "getNorreLiaState", "[]") as CallResult.Resolved).value as Map<*, *>

    @Test
    fun getNorreLiaStateGivesTheAdvertisingIdWhenTrackingIsAllowed() {
        val state = state()

        assertEquals(true, state["adTrackingEnabled"])
        assertEquals("authorized", state["trackingStatus"])
        assertTrue((state["advertisingId"] as String).matches(Regex("[0-9a-f]{8}(-[0-9a-f]{4}){3}-[0-9a-f]{12}")))
        // A second call gives an equal map, so the advertising id is stable between calls.
        assertEquals(state, state())
    }

    @Test
    fun limitedTrackingHidesTheId() {
        // Setting the secure value to 1 switches every field: tracking off, an empty id and the
        // "denied" status.
        Settings.Secure.putInt(context.contentResolver, "limit_ad_tracking", 1)

        assertEquals(mapOf("adTrackingEnabled" to false, "advertisingId" to "", "trackingStatus" to "denied"), state())
    }
}
