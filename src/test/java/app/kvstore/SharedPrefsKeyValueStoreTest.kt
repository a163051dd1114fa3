/*
 * Exercises SharedPrefsKeyValueStore, while a direct SharedPreferences handle on the same file
 * checks what the store really wrote, hid or left behind. A migration marker key is kept out of
 * the store's key listing and out of clear.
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
class SharedPrefsKeyValueStoreTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Opens the same preferences file the store uses, so the raw entries can be read without going
     * through the store.
     */
    private val prefs = context.getSharedPreferences("mirobex_rn_kv", Context.MODE_PRIVATE)
    private val store = SharedPrefsKeyValueStore(context)

    @Test
    fun storesReadsAndRemovesValues() {
        store.putString("token", "abc")
        // putPairs takes each entry as a list whose first element is the key and second the value.
        store.putPairs(listOf(listOf("a", "1"), listOf("b", "2"), listOf("c", "3")))

        assertEquals("abc", store.getString("token"))
        assertEquals(listOf("1", "2", "3"), listOf("a", "b", "c").map { store.getString(it) })

        store.remove("token")
        store.removeKeys(listOf("a", "c"))

        assertEquals(setOf("b"), store.getAllKeys())
        assertNull(store.getString("token"))
        // A missing key returns the default passed in.
        assertEquals("fallback", store.getString("a", "fallback"))
        // Values are stored as plain strings under their own key names.
        assertEquals("2", prefs.getString("b", null))
    }

    @Test
    fun migrationMarkerIsHiddenFromKeysAndSurvivesClear() {
        prefs.edit().putString("__kvstore_migrated__", "1").apply()
        store.putString("theme_preference", "\"dark\"")

        assertEquals(setOf("theme_preference"), store.getAllKeys())

        store.clear()

        assertEquals(emptySet<String>(), store.getAllKeys())
        assertEquals("1", prefs.getString("__kvstore_migrated__", null))
        // clear removes every store key but leaves the marker as the only entry in the file.
        assertEquals(setOf("__kvstore_migrated__"), prefs.all.keys)
    }

    @Test
    fun clearWithoutMarkerLeavesNothing() {
        store.putString("x", "y")

        store.clear()

        // With no marker present, clear leaves the file completely empty.
        assertEquals(emptySet<String>(), prefs.all.keys)
    }

    @Test
    fun multiSetSkipsEntriesShorterThanAPairAndIgnoresExtraElements() {
        // Entries with fewer than two elements are skipped without error, and anything after the
        // value is ignored.
        store.putPairs(listOf(listOf("lonely"), emptyList(), listOf("k", "v", "extra")))

        assertEquals(setOf("k"), store.getAllKeys())
        assertEquals("v", store.getString("k"))
    }
}
