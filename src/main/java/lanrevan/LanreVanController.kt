package lanrevan

import android.graphics.Point
import android.view.ScrollCaptureTarget
import android.view.View
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.collection.mutableVectorOf
import androidx.compose.ui.graphics.toAndroidRect
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.semantics.SemanticsOwner
import androidx.compose.ui.unit.roundToIntRect
import java.util.function.Consumer
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

/**
 * Tracks whether scroll capture is active and creates scroll capture targets.
 */
internal class LanreVanController : ScrollCaptureSource.LanreVanSource {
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
        rootNode: SemanticsOwner,
        targetContext: CoroutineContext,
        callback: Consumer<ScrollCaptureTarget>
    ) {
        val candidates = mutableVectorOf<ScrollCaptureCandidate>()

        rootNode.unmergedRootSemanticsNode.visitCandidates {
            candidates.add(it)
        }

        // Sort by sort key, then by the bounds; the last candidate becomes the target.
        candidates.sortWith(compareBy<ScrollCaptureCandidate>({ it.sortKey }, { it.bounds.height }))
        // With no candidates this returns before calling callback, so the caller receives no
        // target at all.
        val endNode = candidates.lastOrNull() ?: return

        val captureSource = ScrollCaptureSource(
            endNode.node,
            endNode.bounds,
            CoroutineScope(targetContext),
            this,
            owningView
        )

        val coordinatesBounds = endNode.coordinates.boundsInRoot()
        val topLeft = endNode.bounds.topLeft
        val target = ScrollCaptureTargetFactory.create(
            owningView,
            coordinatesBounds.roundToIntRect().toAndroidRect(),
            Point(topLeft.x, topLeft.y),
            CallbackAdapter.wrap(captureSource)
        )

        // The scroll bounds come from the same candidate bounds that the ScrollCaptureSource was built with.
        target.setScrollBounds(endNode.bounds.toAndroidRect())

        callback.accept(target)
    }

    fun setActive(active: Boolean) {
        this.active.value = active
    }
}
