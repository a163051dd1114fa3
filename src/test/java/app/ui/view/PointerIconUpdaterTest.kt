/*
 * Checks that PointerIconUpdater sets a view's pointer icon to the system icon a SystemPointerIcon
 * names, and to the default system icon when the spec is null or of another PointerIconSpec type.
 */
package app.ui.view

import android.app.Application
import android.view.PointerIcon
import android.view.View
import app.ui.input.PointerIconSpec
import app.ui.input.SystemPointerIcon
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PointerIconUpdaterTest {

    @Test
    fun setsTheSystemIconASpecAsksFor() {
        val context = RuntimeEnvironment.getApplication()
        val view = View(context)

        PointerIconUpdater.updatePointerIcon(view, SystemPointerIcon(PointerIcon.TYPE_HAND))
        assertEquals(PointerIcon.getSystemIcon(context, PointerIcon.TYPE_HAND), view.pointerIcon)

        // No spec, or one that is not a system icon, gives the default icon.
        PointerIconUpdater.updatePointerIcon(view, null)
        assertEquals(PointerIcon.getSystemIcon(context, PointerIcon.TYPE_DEFAULT), view.pointerIcon)
        // The text icon is set first, so the final check shows the anonymous spec replaces it with
        // the default rather than leaving the previous icon in place.
        PointerIconUpdater.updatePointerIcon(view, SystemPointerIcon(PointerIcon.TYPE_TEXT))
        PointerIconUpdater.updatePointerIcon(view, object : PointerIconSpec {})
        assertEquals(PointerIcon.getSystemIcon(context, PointerIcon.TYPE_DEFAULT), view.pointerIcon)
    }
}
