/*
 * Drives ConsentModule through a ModuleHost whose callback idles the main looper, and checks what
 * updateConsentManager stores and switches on. The module gets its consent manager from the
 * ConsentRegistrar in ConsentRegistrarHolder, so each test sets that holder before register.
 * tearDown destroys the host, clears the holder and resets the AppsFlyer uninstall token, so no
 * state carries into the next test. Results are read from the consent preferences file, the
 * manager, Firebase Analytics and the app's default preferences.
 */
package consent

import android.app.Application
import android.content.Context
import android.os.Looper
import app.consent.PreferencesConsentManager
import app.init.FirebaseInitializationState
import com.appsflyer.AppsFlyerLib
import com.google.firebase.analytics.FirebaseAnalytics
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
    /**
     * The file updateConsentManager writes to; each given area is stored under a key prefixed with
     * consent_.
     */
    private val prefs = context.getSharedPreferences("NovusConsentPrefs", Context.MODE_PRIVATE)
    private val host = ModuleHost(context, { shadowOf(Looper.getMainLooper()).idle() })

    @After
    fun tearDown() {
        host.destroy()
        ConsentRegistrarHolder.registrar = null
        AppsFlyerLib.getInstance().updateServerUninstallToken(context, null)
    }

    /**
     * Wraps the JSON object in an array, because the host takes a call's arguments as a JSON
     * array.
     */
    private fun update(params: String) = host.call("ConsentModule", "updateConsentManager", "[$params]")

    @Test
    fun updateConsentManagerStoresEachGivenArea() {
        val manager = PreferencesConsentManager(context)
        // The registrar receives the module and sets its repository; this makes the preferences
        // manager the one the module writes through.
        ConsentRegistrarHolder.registrar = ConsentRegistrar { it.repository = manager }
        host.register(ConsentModule())

        // A successful update resolves with an empty map, and each of the three areas lands under
        // its own key.
        assertEquals(CallResult.Resolved(emptyMap<String, Any?>()), update("""{"functional":true,"advertising":false,"marketing":true}"""))
        assertEquals(mapOf("consent_functional" to true, "consent_advertising" to false, "consent_marketing" to true), prefs.all)
        // The manager is read only after the main looper is idled, so anything the update posted
        // there has already run.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(manager.isGranted(ConsentArea.Functional))
        assertFalse(manager.isGranted(ConsentArea.Advertising))

        // An area left out keeps the choice made before.
        update("""{"marketing":false}""")
        assertEquals(mapOf("consent_functional" to true, "consent_advertising" to false, "consent_marketing" to false), prefs.all)
    }

    /**
     * Runs under the app's own application class, so the start-up step that reacts to marketing
     * consent takes part.
     */
    @Test
    @Config(application = com.main.mirobex.MainApplication::class)
    fun fromTheStartMarketingDeniedThenGrantedTurnsAnalyticsOnAndTheNextStartKnowsIt() {
        val analytics = FirebaseAnalytics.getInstance(context)
        host.register(ConsentModule())
        // Denied first, then granted, so the grant arrives as a change after a recorded denial.
        update("""{"marketing":false}""")
        update("""{"marketing":true}""")

        // The start-up step reacts on the app's background dispatcher; wait (main looper idled) for its end,
        // the uninstall token handed to AppsFlyer.
        val deadline = System.nanoTime() + 10_000_000_000
        // Polls every 5 ms until AppsFlyer has an uninstall token or 10_000_000_000 ns (10 s)
        // pass, idling the main looper each round. A timeout does not fail here; the assertions
        // below fail instead.
        while (AppsFlyerLib.getInstance().uninstallToken == null && System.nanoTime() < deadline) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(5) }
        assertTrue(analytics.isCollectionEnabled)
        val granted = FirebaseAnalytics.ConsentStatus.GRANTED
        // Granting marketing grants both analytics storage and ad storage.
        assertEquals(mapOf(FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE to granted, FirebaseAnalytics.ConsentType.AD_STORAGE to granted), analytics.consent)
        // Kept in the app preferences, so a withdrawal before the next start still turns analytics off.
        assertTrue(FirebaseInitializationState(context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)).isInitialized())
    }

    @Test
    fun withoutItsManagerTheModuleFailsAndRejects() {
        // With no registrar set, registering the module throws IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) { host.register(ConsentModule()) }

        // A registrar that leaves the repository unset lets registration succeed. The call then
        // rejects with the unknown-error code, and nothing is written.
        ConsentRegistrarHolder.registrar = ConsentRegistrar { }
        host.register(ConsentModule())
        val result = update("""{"functional":true}""") as CallResult.Rejected
        assertEquals("E_CONSENT_UNKNOWN_ERROR", result.code)
        assertTrue(prefs.all.isEmpty())
    }
}
