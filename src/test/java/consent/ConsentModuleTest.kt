package consent

import android.app.Application
import android.content.Context
import android.os.Looper
import app.consent.PreferencesConsentManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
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
class ConsentModuleTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val prefs = context.getSharedPreferences("NovusConsentPrefs", Context.MODE_PRIVATE)
    private val host = ModuleHost(context, { shadowOf(Looper.getMainLooper()).idle() })

    @After
    fun tearDown() {
        host.destroy()
        MapViewDelegate.source = null
    }

    private fun update(params: String) = host.call("ConsentModule", "updateConsentManager", "[$params]")

    @Test
    fun updateConsentManagerStoresEachGivenArea() {
        val manager = PreferencesConsentManager(context)
        MapViewDelegate.source = Source { it.repository = manager }
        host.register(ConsentModule())

        assertEquals(CallResult.Resolved(emptyMap<String, Any?>()), update("""{"functional":true,"advertising":false,"marketing":true}"""))
        assertEquals(mapOf("consent_functional" to true, "consent_advertising" to false, "consent_marketing" to true), prefs.all)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(manager.isGranted(ConsentArea.Functional))
        assertFalse(manager.isGranted(ConsentArea.Advertising))

        // An area left out keeps the choice made before.
        update("""{"marketing":false}""")
        assertEquals(mapOf("consent_functional" to true, "consent_advertising" to false, "consent_marketing" to false), prefs.all)
    }

    @Test
    fun withoutItsManagerTheModuleFailsAndRejects() {
        assertThrows(IllegalArgumentException::class.java) { host.register(ConsentModule()) }

        MapViewDelegate.source = Source { }
        host.register(ConsentModule())
        val result = update("""{"functional":true}""") as CallResult.Rejected
        assertEquals("E_CONSENT_UNKNOWN_ERROR", result.code)
        assertTrue(prefs.all.isEmpty())
    }
}
