/*
 * Checks PositionedDispatcher. It records each placed layout node's bounds in root coordinates in
 * its PositionTracker and clears the entries' updated flag when it dispatches. Each test builds a
 * tree of a 200×200 root and a 30×40 child at offset (10, 20), calls applyPlacement, and reads the
 * tracker's raw items back through entries(). Dispatch runs either directly through
 * dispatchPending or, after scheduleDispatch, on the main looper, which the tests advance with
 * ShadowLooper.
 */
package ui.layout

import android.app.Application
import androidx.collection.MutableScatterMap
import androidx.compose.ui.graphics.Matrix
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.NodeCoordinator
import androidx.compose.ui.node.NodeKind
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PositionedDispatcherTest {
    private val dispatcher = PositionedDispatcher(MutableScatterMap<Any, Any>())
    private val tracker = dispatcher.positionTracker

    /** The tracked entries as (id, left, top, right, bottom, parent id, updated). */
    private fun entries(): List<List<Int>> = (0 until tracker.itemsSize step 3).map { i ->
        val meta = tracker.items[i + 2]
        // Each entry takes three longs. Item i packs left and top, item i+1 packs right and
        // bottom. Item i+2 holds the id in its low 26 bits, the parent id in the next 26 bits (all
        // ones means no parent, shown as -1) and the updated flag in bit 61.
        listOf(
            meta.toInt() and 0x3ffffff,
            PositionTracker.first(tracker.items[i]),
            PositionTracker.second(tracker.items[i]),
            PositionTracker.first(tracker.items[i + 1]),
            PositionTracker.second(tracker.items[i + 1]),
            ((meta shr 26).toInt() and 0x3ffffff).let { if (it == 0x3ffffff) -1 else it },
            ((meta shr 61) and 1).toInt(),
        )
    }

    /**
     * A Compose Matrix keeps its values in column-major order, so indices 0 and 5 hold the x and y
     * scale.
     */
    private fun scale(factor: Float) = Matrix().apply {
        values[0] = factor
        values[5] = factor
    }

    /**
     * Indices 12 and 13 hold the x and y translation.
     */
    private fun translation(x: Float, y: Float) = Matrix().apply {
        values[12] = x
        values[13] = y
    }

    private fun tree(rootLayer: Matrix? = null): Pair<LayoutNode, LayoutNode> {
        // The child's coordinator wraps the root's, so a layer on the root also applies to the
        // child's mapped bounds.
        val rootCoordinator = NodeCoordinator(layer = rootLayer?.let { NodeCoordinator.Layer(it) })
        val root = LayoutNode(1, innerCoordinator = rootCoordinator, placeable = IntSize(200, 200))
        val child = LayoutNode(
            2,
            parent = root,
            nodeFlags = NodeKind(1024),
            innerCoordinator = NodeCoordinator(position = IntOffset(10, 20), wrapped = rootCoordinator),
            placeable = IntSize(30, 40),
        )
        root.children += child
        return root to child
    }

    @Test
    fun placementsAreTrackedAndDispatched() {
        val (root, child) = tree()

        dispatcher.applyPlacement(root, override = false)
        dispatcher.applyPlacement(child, override = false)

        assertEquals(IntOffset(10, 20), child.positionInRoot)
        assertEquals(IntSize(30, 40), child.size)
        // The child's entry is (10, 20) plus size 30×40, giving right 40 and bottom 60, with the
        // root's id 1 as its parent. Both entries start out flagged as updated.
        assertEquals(listOf(listOf(1, 0, 0, 200, 200, -1, 1), listOf(2, 10, 20, 40, 60, 1, 1)), entries())

        dispatcher.dispatchPending()
        // A dispatch clears the updated flag of every entry.
        assertEquals(listOf(0, 0), entries().map { it[6] })

        // The same placement again records nothing new.
        dispatcher.applyPlacement(child, override = false)
        assertEquals(listOf(0, 0), entries().map { it[6] })

        dispatcher.onNodeRemoved(child)
        dispatcher.dispatchPending()
        // After the removal and a dispatch, only the root's entry remains.
        assertEquals(listOf(1), entries().map { it[0] })
    }

    @Test
    fun layersThatScaleFallBackToMappedBounds() {
        val coordinator = NodeCoordinator(layer = NodeCoordinator.Layer(translation(2.4f, 3.6f)))
        // A pure translation is added and then rounded: 5 + 2.4 = 7.4 gives 7, and 5 + 3.6 = 8.6
        // gives 9.
        assertEquals(IntOffset(7, 9), dispatcher.transformOffset(coordinator, IntOffset(5, 5)))
        assertEquals(IntOffset(5, 5), dispatcher.transformOffset(NodeCoordinator(layer = NodeCoordinator.Layer(Matrix())), IntOffset(5, 5)))
        // Any scale in the layer makes transformOffset give Unspecified instead of an offset.
        assertEquals(IntOffset.Unspecified, dispatcher.transformOffset(NodeCoordinator(layer = NodeCoordinator.Layer(scale(2f))), IntOffset(5, 5)))

        val (root, child) = tree(rootLayer = scale(2f))
        dispatcher.applyPlacement(child, override = false)

        // A scaling layer on the way to the root leaves positionInRoot Unspecified.
        assertEquals(IntOffset.Unspecified, child.positionInRoot)
        // (0, 0, 30, 40) moved to (10, 20, 40, 60), then scaled by the root's layer.
        assertEquals(listOf(listOf(2, 20, 40, 80, 120, 1, 1)), entries())
        // The size also stays zero here, even though the tracker still got the mapped bounds.
        assertEquals(IntSize(0, 0), child.size)
        // The root was never passed to applyPlacement in this test and also reports Unspecified.
        assertEquals(IntOffset.Unspecified, root.positionInRoot)
    }

    @Test
    fun aScheduledDispatchRunsOnTheMainThreadAFrameLater() {
        val (root, child) = tree()
        dispatcher.applyPlacement(root, override = false)
        dispatcher.applyPlacement(child, override = false)

        // With entries pending and preferImmediate set, the dispatch runs on the main looper about
        // a frame later: flags are still set at 15 ms and cleared by 16 ms.
        dispatcher.scheduleDispatch(preferImmediate = true)
        ShadowLooper.idleMainLooper(15, TimeUnit.MILLISECONDS)
        assertEquals(listOf(1, 1), entries().map { it[6] })
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS)
        assertEquals(listOf(0, 0), entries().map { it[6] })

        // Nothing pending and no immediate dispatch asked for: nothing is scheduled, so the
        // entry marked for the next dispatch stays marked.
        dispatcher.positionTracker.remove(2)
        dispatcher.markDirty()
        dispatcher.scheduleDispatch(preferImmediate = false)
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        // With no dispatch run in 100 ms, node 2's entry is still there and still flagged.
        assertEquals(listOf(0, 1), entries().map { it[6] })
    }
}
