/*
 * Tracks scrollAmount, the node's offset from where the capture began, so that content coordinates
 * map onto the viewport. onStart zeroes it, and onImageRequest scrolls and adds what the node
 * actually consumed. onEnd scrolls back by its negative. Calls arrive in the framework's order:
 * search, start, image requests, end.
 */
package lanrevan

import android.graphics.Rect
import android.os.CancellationSignal
import android.view.ScrollCaptureSession
import android.view.View
import androidx.compose.ui.graphics.toAndroidRect
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.unit.IntRect
import java.util.function.Consumer
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Serves one scroll capture of a scrollable [node] whose viewport is [viewportBounds] in the
 * window: it scrolls the node so that each requested area comes into the viewport, draws [view]
 * for that part into the capture surface, and scrolls back when the capture ends. Capture areas
 * are in the content's vertical coordinates, 0 being the scroll position at the start.
 */
internal class ScrollCaptureSource(
    private val node: SemanticsNode,
    private val viewportBounds: IntRect,
    private val scope: CoroutineScope,
    private val listener: LanreVanSource,
    private val view: View,
) {
    /** Told when a capture session starts and ends. */
    interface LanreVanSource {
        fun activate()

        fun deactivate()
    }

    /** How far the node has been scrolled since the capture started. */
    private var scrollAmount = 0f

    fun onSearch(onReady: Consumer<Rect>) {
        onReady.accept(viewportBounds.toAndroidRect())
    }

    fun onStart(onReady: Runnable) {
        // Reset so that coordinate 0 of a new session is the current scroll position, whatever a
        // previous session left.
        scrollAmount = 0f
        listener.activate()
        onReady.run()
    }

    fun onImageRequest(
        session: ScrollCaptureSession,
        signal: CancellationSignal,
        captureArea: Rect,
        onComplete: Consumer<Rect>
    ) {
        val job = scope.launch {
            val height = viewportBounds.height
            // Scrolls only as far as needed to bring the requested edge into view. For example,
            // with viewport height 1000, scrollAmount 0 and area 800 to 1600, delta is 600; an
            // area already inside the viewport gives 0.
            val delta = when {
                captureArea.top < scrollAmount -> captureArea.top - scrollAmount
                captureArea.bottom > scrollAmount + height -> captureArea.bottom - (scrollAmount + height)
                else -> 0f
            }
            if (delta != 0f) {
                // Adds the offset the node reports consuming, not delta, so near the content's end
                // scrollAmount stops short; this throws if the node lacks scrollByOffset.
                scrollAmount += node.scrollByOffset!!(delta)
            }
            // Clips the request to what is now visible. For example, if the node consumed only
            // 300, the area 800 to 1600 becomes 800 to 1300; an empty result returns an empty
            // rect.
            val top = max(captureArea.top, scrollAmount.toInt())
            val bottom = min(captureArea.bottom, (scrollAmount + height).toInt())
            if (top >= bottom) {
                onComplete.accept(Rect())
                return@launch
            }
            val canvas = session.surface.lockHardwareCanvas()
            try {
                // Shifts the drawing so that content row top lands at surface y 0; that row sits
                // at window y viewportBounds.top + top - scrollAmount.
                canvas.translate(
                    -viewportBounds.left.toFloat(),
                    -(viewportBounds.top + top - scrollAmount)
                )
                view.draw(canvas)
            } finally {
                // Runs in finally, so the canvas is posted and the surface released even if draw
                // throws.
                session.surface.unlockCanvasAndPost(canvas)
            }
            onComplete.accept(Rect(0, top, viewportBounds.width, bottom))
        }
        signal.setOnCancelListener { job.cancel() }
    }

    fun onEnd(onReady: Runnable) {
        scope.launch {
            // Undoes the capture's scrolling so the user sees the original position; deactivate
            // and onReady follow only after that.
            if (scrollAmount != 0f) {
                node.scrollByOffset?.invoke(-scrollAmount)
                scrollAmount = 0f
            }
            listener.deactivate()
            onReady.run()
        }
    }
}
