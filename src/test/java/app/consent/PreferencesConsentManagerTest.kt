/*
 * Checks that PreferencesConsentManager stores each consent area's choice in the NovusConsentPrefs
 * shared preferences as a boolean under consent_<area>, and that a new manager reads those choices
 * back. stateOf takes the first value of the area's observe flow and blocks the test thread until
 * it arrives. Setting Unknown removes the key rather than storing a value. An area with no key
 * reads back as Unknown and does not count as granted.
 */
package app.consent

import android.app.Application
import android.content.Context
import consent.ConsentArea
import consent.ConsentEntry
import consent.ConsentState
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PreferencesConsentManagerTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * This is the same preferences file the manager writes, opened directly so the test can assert
     * the exact keys and values stored.
     */
    private val prefs = context.getSharedPreferences("NovusConsentPrefs", Context.MODE_PRIVATE)

    private fun stateOf(manager: PreferencesConsentManager, area: ConsentArea) =
        runBlocking { manager.observe(area).first() }

    @Test
    fun consentChoicesArePersistedPerArea() {
        val manager = PreferencesConsentManager(context)

        manager.setState(ConsentArea.Functional, ConsentState.Granted)
        manager.setState(ConsentArea.Marketing, ConsentState.Denied)

        assertTrue(manager.isGranted(ConsentArea.Functional))
        assertFalse(manager.isGranted(ConsentArea.Marketing))
        // The preferences hold exactly these two entries: Granted is stored as true, Denied as
        // false, and nothing else is written.
        assertEquals(mapOf("consent_functional" to true, "consent_marketing" to false), prefs.all)

        // A second manager on the same context shows that the choices carry over into a new
        // instance.
        val reopened = PreferencesConsentManager(context)
        assertEquals(ConsentEntry(ConsentArea.Functional, ConsentState.Granted), stateOf(reopened, ConsentArea.Functional))
        assertEquals(ConsentEntry(ConsentArea.Marketing, ConsentState.Denied), stateOf(reopened, ConsentArea.Marketing))
        // Advertising was never set, so it reads back as Unknown.
        assertEquals(ConsentEntry(ConsentArea.Advertising, ConsentState.Unknown), stateOf(reopened, ConsentArea.Advertising))
    }

    @Test
    fun settingUnknownForgetsTheStoredChoice() {
        val manager = PreferencesConsentManager(context)
        manager.setState(ConsentArea.Advertising, ConsentState.Granted)

        manager.setState(ConsentArea.Advertising, ConsentState.Unknown)

        assertFalse(prefs.contains("consent_advertising"))
        assertEquals(ConsentState.Unknown, stateOf(manager, ConsentArea.Advertising).state)
        assertFalse(manager.isGranted(ConsentArea.Advertising))
    }

}
