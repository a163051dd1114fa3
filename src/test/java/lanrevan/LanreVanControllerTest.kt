/*
 * Checks LanreVanController, which picks a scrollable semantics node and offers it to the platform
 * as a scroll-capture target. The test builds SemanticsNode trees over LayoutCoordinates, and
 * every vertically scrolling node records each offset it is scrolled by in scrolled.
 * createLanreVanTarget walks the tree from the SemanticsOwner and passes each target to the given
 * consumer. The capture callback then runs search, start, image request and end, and the
 * controller is active from start to end. Any scrolling is undone at the end.
 */
package lanrevan

import android.app.Application
import android.graphics.Point
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.os.CancellationSignal
import android.view.ScrollCaptureSession
import android.view.ScrollCaptureTarget
import android.view.Surface
import android.view.View
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsOwner
import androidx.compose.ui.unit.IntRect
import kotlinx.coroutines.Dispatchers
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
class LanreVanControllerTest {
    private val view = View(RuntimeEnvironment.getApplication()).apply { layout(0, 0, 400, 1200) }
    private val screen = LayoutCoordinates(PointF(0f, 0f), 400, 800)
    private val scrolled = mutableListOf<Float>()

    /**
     * A scrollable node whose scroll lambda logs dy and reports the whole amount as consumed.
     */
    private fun list(bounds: IntRect, coordinates: LayoutCoordinates, children: List<SemanticsNode> = emptyList()) =
        SemanticsNode(coordinates, bounds, children, scrollsVertically = true, scrollByOffset = { dy -> scrolled += dy; dy })

    private fun capture(root: SemanticsNode, controller: LanreVanController = LanreVanController()): List<ScrollCaptureTarget> {
        val targets = mutableListOf<ScrollCaptureTarget>()
        // With Dispatchers.Unconfined, the callbacks below complete before the assertions read
        // their results.
        controller.createLanreVanTarget(view, SemanticsOwner(root), Dispatchers.Unconfined) { targets += it }
        return targets
    }

    @Test
    fun theDeepestScrollableNodeBecomesTheCaptureTarget() {
        // A nested list 50 px down, partly outside the outer list's 600 px viewport.
        val outerCoordinates = LayoutCoordinates(PointF(0f, 100f), 400, 600, screen)
        // The inner list is 400 px tall and starts at y 650, while the outer viewport ends at 700.
        val inner = list(IntRect(0, 650, 400, 1050), LayoutCoordinates(PointF(0f, 650f), 400, 400, outerCoordinates))
        val outer = list(IntRect(0, 100, 400, 700), outerCoordinates, listOf(inner))
        val root = SemanticsNode(screen, IntRect(0, 0, 400, 800), listOf(outer))
        val controller = LanreVanController()

        val target = capture(root, controller).single()

        // The visible part is where the inner bounds, 650 to 1050, overlap the outer viewport, 100
        // to 700, giving 650 to 700. The position is the inner list's top-left corner in the
        // window.
        assertEquals(Rect(0, 650, 400, 700), target.localVisibleRect)
        assertEquals(Point(0, 650), target.positionInWindow)
        assertEquals(Rect(0, 650, 400, 1050), target.scrollBounds)

        val callback = target.callback
        var searched: Rect? = null
        callback.onScrollCaptureSearch(CancellationSignal()) { searched = it }
        // Search reports the full scroll bounds, not only the visible part.
        assertEquals(Rect(0, 650, 400, 1050), searched)

        val session = ScrollCaptureSession(Surface(SurfaceTexture(0)), target.scrollBounds!!, target.positionInWindow)
        var started = false
        callback.onScrollCaptureStart(session, CancellationSignal()) { started = true }
        assertTrue(started)
        assertTrue(controller.isActive())

        // Content 300..500 lies past the 400 px viewport: the list scrolls down by 100 first.
        var captured: Rect? = null
        callback.onScrollCaptureImageRequest(session, CancellationSignal(), Rect(0, 300, 400, 500)) { captured = it }
        // The rect handed back equals the one requested.
        assertEquals(Rect(0, 300, 400, 500), captured)
        assertEquals(listOf(100f), scrolled)

        var ended = false
        callback.onScrollCaptureEnd { ended = true }
        assertTrue(ended)
        // Ending scrolls back by the same 100, so the list returns to its starting offset and the
        // controller stops being active.
        assertEquals(listOf(100f, -100f), scrolled)
        assertFalse(controller.isActive())
    }

    @Test
    fun ofNodesAtOneDepthTheTallestWinsAndNoCandidateGivesNoTarget() {
        val short = list(IntRect(0, 0, 400, 200), LayoutCoordinates(PointF(0f, 0f), 400, 200, screen))
        val tall = list(IntRect(0, 200, 400, 700), LayoutCoordinates(PointF(0f, 200f), 400, 500, screen))
        val notScrolling = SemanticsNode(screen, IntRect(0, 0, 400, 800))

        // The tall list wins in either child order, so the choice follows height, not position
        // among the children.
        assertEquals(Rect(0, 200, 400, 700), capture(SemanticsNode(screen, IntRect(0, 0, 400, 800), listOf(tall, short))).single().scrollBounds)
        assertEquals(Rect(0, 200, 400, 700), capture(SemanticsNode(screen, IntRect(0, 0, 400, 800), listOf(short, tall))).single().scrollBounds)
        // A tree with no vertically scrolling node gives no target at all.
        assertTrue(capture(SemanticsNode(screen, IntRect(0, 0, 400, 800), listOf(notScrolling))).isEmpty())
    }
}
