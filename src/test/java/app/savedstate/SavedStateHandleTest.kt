/*
 * Checks that SavedStateHandle's saved-state provider copies the handle's current entries into a
 * Bundle, including values overwritten or added by set, and leaving out keys that were removed.
 */
package app.savedstate

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SavedStateHandleTest {

    @Test
    fun savesTheCurrentValuesIntoABundle() {
        val handle = SavedStateHandle(mapOf("query" to "milk", "page" to 2))
        handle.set("page", 3)
        handle.set("filters", arrayListOf("organic"))
        assertEquals("milk", handle.remove("query"))
        assertFalse(handle.contains("query"))

        val bundle = handle.savedStateProvider.saveState()

        // The removed query is absent, and page holds the 3 it was set to, not its initial 2.
        assertEquals(setOf("page", "filters"), bundle.keySet())
        assertEquals(3, bundle.getInt("page"))
        // Bundle.get is deprecated, hence the suppression; it returns the list stored under
        // filters.
        @Suppress("DEPRECATION")
        assertEquals(arrayListOf("organic"), bundle.get("filters"))
    }
}
