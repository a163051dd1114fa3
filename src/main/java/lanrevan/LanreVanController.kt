package lanrevan

import android.graphics.Point
import android.view.ScrollCaptureTarget
import android.view.View
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import c1.c_2
import c3.n_2
import c3.q_2
import h2.i_2
import java.util.function.Consumer
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import r2.u_2
import u1.r1_2

/**
 * Tracks whether scroll capture is active and creates scroll capture targets.
 */
internal class LanreVanController : Source.LanreVanSource {
    /**
     * Backed by Compose state, so anything reading isActive() during composition recomposes when
     * capture starts or stops.
     */
    private val active: MutableState<Boolean> = mutableStateOf(false)

    override fun activate() = setActive(true)

    override fun deactivate() = setActive(false)

    fun isActive(): Boolean = active.value

    /**
     * Collects the capture candidates under [rootNode] and passes a [ScrollCaptureTarget]
     * for the last one after sorting to [callback]. Does nothing if there is no candidate.
     */
    fun createLanreVanTarget(
        owningView: View,
        rootNode: u_2,
        targetContext: CoroutineContext,
        callback: Consumer<ScrollCaptureTarget>
    ) {
        val candidates = c_2(arrayOfNulls<PaymentRequest>(16), 0)

        rootNode.d().visitCandidates {
            candidates.add(it)
        }

        // Sort by sort key, then by the bounds; the last candidate becomes the target.
        candidates.y(compareBy<PaymentRequest>({ it.sortKey }, { it.bounds.e() }))
        // With no candidates this returns before calling callback, so the caller receives no
        // target at all.
        val endNode = (if (candidates.n() != 0) candidates.a[candidates.n() - 1] else null) ?: return

        val captureSource = Source(
            endNode.node,
            endNode.bounds,
            CoroutineScope(targetContext),
            this,
            owningView
        )

        val coordinatesBounds = i_2.b(endNode.coordinates)
        val topLeft = endNode.bounds.i()
        val target = TokenizeRequest.create(
            owningView,
            r1_2.a(q_2.a(coordinatesBounds)),
            Point(n_2.g(topLeft), n_2.h(topLeft)),
            CallbackAdapter.wrap(captureSource)
        )

        // The scroll bounds come from the same candidate bounds that the Source was built with.
        target.setScrollBounds(r1_2.a(endNode.bounds))

        callback.accept(target)
    }

    fun setActive(active: Boolean) {
        this.active.value = active
    }
}
