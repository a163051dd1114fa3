/*
 * Checks that properties declared through preference delegates read and write entries of one
 * SharedPreferences file. A property given no key stores under its own name, one given a key
 * stores under that key, and an unset entry reads as its default. A second Settings over the same
 * file sees the stored value.
 */
package app.prefs.delegates

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PreferenceDelegatesTest {

    private class Settings(preferences: SharedPreferences) {
        /**
         * Both properties below draw on this one set of delegates, so both write to the same
         * preferences file.
         */
        private val delegates = preferences.toPreferenceDelegates()
        var token by delegates.stringPreference("none")
        var region by delegates.stringPreference("us", key = "user_region")
    }

    private val preferences =
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE)

    @Test
    fun propertiesReadAndWriteTheirPreferenceEntries() {
        val settings = Settings(preferences)
        assertEquals("none", settings.token)

        settings.token = "abc"
        settings.token = "def"
        settings.region = "ca"

        assertEquals("def", preferences.getString("token", null))
        assertEquals("ca", preferences.getString("user_region", null))
        // Only the two written keys exist: reading the default wrote nothing, and writing token
        // twice left one entry holding the last value.
        assertEquals(setOf("token", "user_region"), preferences.all.keys)
        assertEquals("def", Settings(preferences).token)
    }
}
