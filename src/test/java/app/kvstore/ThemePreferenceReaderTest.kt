/*
 * Checks ThemePreferenceReader.readThemePreference against the theme_preference entry. It returns
 * the unquoted theme when the entry holds a JSON string literal, whether written through
 * SharedPrefsKeyValueStore or directly, and null for anything else.
 */
package app.kvstore

import android.app.Application
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ThemePreferenceReaderTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val prefs = context.getSharedPreferences("mirobex_rn_kv", Context.MODE_PRIVATE)

    @Test
    fun readsTheJsonEncodedThemeTheStoreHolds() {
        val store = SharedPrefsKeyValueStore(context)
        val read = listOf("light", "dark", "system").map { theme ->
            store.putString("theme_preference", "\"$theme\"")
            ThemePreferenceReader.readThemePreference(context)
        }

        assertEquals(listOf("light", "dark", "system"), read)
    }

    @Test
    fun unsetOrUnreadableValuesCountAsNoPreference() {
        assertNull(ThemePreferenceReader.readThemePreference(context))

        // A bare word, a JSON object and an unterminated quote all read as no preference, rather
        // than failing.
        for (raw in listOf("dark", "{\"theme\":\"dark\"}", "\"dark")) {
            prefs.edit().putString("theme_preference", raw).commit()
            assertNull(raw, ThemePreferenceReader.readThemePreference(context))
        }

        // A non-string value under the key also reads as null instead of throwing.
        prefs.edit().putInt("theme_preference", 2).commit()
        assertNull(ThemePreferenceReader.readThemePreference(context))
    }
}
