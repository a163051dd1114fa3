/*
 * Checks that ViewPointMapper.transform writes into a 4x4 matrix the mapping from a view's local
 * coordinates to its root's, composing each ancestor's layout offset, scale about its pivot, and
 * scroll. The output matrix starts filled with 9s, so a correct point cannot come from entries
 * that were already zero.
 */
package app.ui.view

import android.app.Application
import android.view.View
import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ViewPointMapperTest {

    /** Maps (x, y) through a 4x4 row-vector matrix. */
    private fun FloatArray.map(x: Float, y: Float) =
        (x * this[0] + y * this[4] + this[12]) to (x * this[1] + y * this[5] + this[13])

    @Test
    fun mapsAViewsPointsToWindowCoordinates() {
        val context = RuntimeEnvironment.getApplication()
        val root = FrameLayout(context)
        val child = FrameLayout(context)
        val leaf = View(context)
        root.addView(child)
        child.addView(leaf)
        root.layout(0, 0, 500, 500)
        child.layout(30, 40, 230, 240)
        leaf.layout(5, 6, 55, 56)
        // Scrolling the root 7 pixels right moves its content left, so points below it map 7 lower
        // in x.
        root.scrollTo(7, 0)
        // A pivot at the child's origin makes scaleX 2 double distances from the child's left
        // edge, as the worked point below uses.
        child.pivotX = 0f
        child.pivotY = 0f
        child.scaleX = 2f
        val mapper = ViewPointMapper(FloatArray(16))
        val matrix = FloatArray(16) { 9f }

        mapper.transform(leaf, matrix)

        // (10, 10) in the leaf is (15, 16) in the child, scaled to (30, 16), moved by the child's
        // place to (60, 56) and by the root's scroll to (53, 56).
        assertEquals(53f to 56f, matrix.map(10f, 10f))

        // A second call starts afresh instead of compounding on the first result.
        mapper.transform(leaf, matrix)
        assertEquals(53f to 56f, matrix.map(10f, 10f))
    }
}
