/*
 * Tracks where layout nodes sit in root coordinates and batches the resulting change notifications
 * into timed dispatches. Placement calls such as applyPlacement and scheduleLayoutUpdate work out
 * a node's root position from its coordinator chain and its parent, then record changed rectangles
 * in positionTracker through trackPosition or trackBounds, which request a dispatch.
 * trackTransformedRect sends transformed rectangles to layoutTracker and sets dirtyTransform
 * instead. scheduleDispatch posts positionedDispatchAction, which runs dispatchPending to drain
 * the queued callbacks, forward flagged entries to layoutTracker, and reschedule while work
 * remains. The three pending flags are cleared only inside dispatchPending.
 */
package ui.layout

import android.os.Trace
import androidx.collection.MutableObjectList
import androidx.collection.ScatterMap
import androidx.compose.ui.ComposeUiFlags
import androidx.compose.ui.geometry.MutableRect
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Matrix
import androidx.compose.ui.graphics.isIdentity
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.NodeCoordinator
import androidx.compose.ui.node.NodeKind
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.round
import platform.cancel
import platform.currentTime
import platform.schedule

class PositionedDispatcher internal constructor(private val root: ScatterMap<*, *>) {
    /**
     * Set by markDirty, trackPosition, trackBounds and onNodeDetached, and cleared at the start of
     * the pending branch of dispatchPending.
     */
    private var pendingDispatch = false
    /**
     * OR-ed with each trackTransformedRect result, so one reported change survives later calls
     * that report none.
     */
    private var dirtyTransform = false
    /**
     * Set only by onNodeRemoved, so positionTracker.postDispatch runs once, at the end of the next
     * dispatch.
     */
    private var pendingPostDispatch = false
    /**
     * Handle returned by schedule; non-null means a dispatch is queued, and it is cancelled before
     * a new one is scheduled.
     */
    private var scheduledCallback: Any? = null
    val positionTracker = PositionTracker()
    private val layoutTracker = LayoutTracker()
    /**
     * Invoked in order at the start of every pending dispatch; dispatchPending never removes
     * entries.
     */
    private val callbackQueue = MutableObjectList<() -> Unit>()

    /**
     * Absolute time of the last scheduled dispatch, -1 before any; scheduleDispatch skips
     * rescheduling when the next time equals it.
     */
    private var lastScheduledTime: Long = -1

    private val positionedDispatchAction = {
        scheduledCallback = null
        Trace.beginSection("OnPositionedDispatch")
        try {
            // scheduledCallback is already null here, so a scheduleDispatch(true) made during this
            // run schedules a fresh dispatch instead of cancelling this one.
            dispatchPending()
        } finally {
            // Runs in finally so the trace section is closed even when dispatchPending throws.
            Trace.endSection()
        }
    }

    // Reused for every bounds computation in trackBounds.
    private val scratchRect = MutableRect(0f, 0f, 0f, 0f)

    /**
     * Returns the offset unchanged when there is no layer or the matrix type is 3, Unspecified
     * when bit 2 of the type is clear, and otherwise the mapped point rounded, so (10.4, 3.6)
     * becomes (10, 4).
     */
    fun transformOffset(node: NodeCoordinator, offset: IntOffset): IntOffset {
        val layer = node.layer ?: return offset
        val matrix = layer.underlyingMatrix
        val transform = getMatrixType(matrix)
        return when {
            transform == 3 -> offset
            (transform and 2) == 0 -> IntOffset.Unspecified
            else -> matrix.map(Offset(offset.x.toFloat(), offset.y.toFloat())).round()
        }
    }

    /**
     * Maps [rect] through the layers and positions of [coordinator] and every coordinator
     * that wraps it.
     */
    fun mapToRoot(coordinator: NodeCoordinator?, rect: MutableRect) {
        // Each layer's matrix is applied before that coordinator's own position is added, walking
        // outward through wrapped; identity matrices are skipped.
        var current = coordinator
        while (current != null) {
            val layer = current.layer
            if (layer != null) {
                val matrix = layer.underlyingMatrix
                if (!matrix.isIdentity()) {
                    matrix.map(rect)
                }
            }
            val position = current.position
            rect.translate(Offset(position.x.toFloat(), position.y.toFloat()))
            current = current.wrapped
        }
    }

    /**
     * Runs all pending positioned-dispatch work.
     */
    fun dispatchPending() {
        // One timestamp is shared by every tracker call in this pass.
        val now = currentTime()
        // Captured before the flags are cleared below, so flush still runs when either flag was
        // set.
        val positionedCallbackDirty = pendingDispatch || dirtyTransform
        if (pendingDispatch) {
            pendingDispatch = false
            for (i in callbackQueue.indices) {
                callbackQueue[i].invoke()
            }
            // Entries take three longs each; the low 26 bits of the third hold the node id.
            val items = positionTracker.items
            val itemsSize = positionTracker.itemsSize
            var i = 0
            // Both bounds are checked so reading items[i + 2] stays inside the array even when
            // itemsSize is larger than it.
            while (i < items.size - 2 && i < itemsSize) {
                val meta = items[i + 2]
                // Only entries with bit 61 of the metadata set are forwarded, with the first two
                // longs of the entry passed along.
                if (((meta shr 61).toInt() and 1) != 0) {
                    layoutTracker.dispatchRect(meta.toInt() and 0x3ffffff, items[i], items[i + 1], now)
                }
                i += 3
            }
            layoutTracker.callbacks().forEachValue { it() }
            // Cleared after forwarding so the next pass only sees entries recorded after this one.
            positionTracker.clearUpdated()
        }

        if (dirtyTransform) {
            dirtyTransform = false
            layoutTracker.updateTransforms(now)
        }

        if (positionedCallbackDirty) {
            layoutTracker.flush(now)
        }

        if (pendingPostDispatch) {
            pendingPostDispatch = false
            // Runs after flush, so removals are processed only once this pass's callbacks are
            // done.
            positionTracker.postDispatch()
        }
        // Called on every pass, whatever flags were set.
        layoutTracker.finish(now)

        // Schedule again while the layout tracker still has pending work
        if (layoutTracker.pendingCount() > 0) {
            // With preferImmediate true and no queued callback, scheduleDispatch skips both early
            // returns and always schedules.
            scheduleDispatch(true)
        }
    }

    /**
     * Records the rectangle only when override is set or the tracker reports it changed, using -1
     * as the parent id for a node without a parent; markDirty runs either way.
     */
    fun trackPosition(
        node: LayoutNode,
        override: Boolean,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
    ) {
        val id = node.id
        if (override || !positionTracker.isUnchanged(id, left, top, right, bottom)) {
            val parentId = node.parent?.id ?: -1
            val invalidate = node.nodeFlags.has(NodeKind(1024))
            val relayout = node.nodeFlags.has(NodeKind(16))
            positionTracker.record(
                id, left, top, right, bottom, parentId, invalidate, relayout
            )
        }
        markDirty()
    }

    /**
     * Maps the node's (0, 0, width, height) rectangle to root and truncates each edge toward zero,
     * so a left edge of 10.7 becomes 10.
     */
    fun trackBounds(node: LayoutNode, override: Boolean) {
        val coordinator = node.outerCoordinator
        val placeable = node.placeable
        val width = placeable.width
        val height = placeable.height
        // The shared scratch rectangle is overwritten on each call, so its contents must not be
        // held across calls.
        val rect = scratchRect
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        mapToRoot(coordinator, rect)
        val left = rect.left.toInt()
        val top = rect.top.toInt()
        val right = rect.right.toInt()
        val bottom = rect.bottom.toInt()
        val id = node.id
        if (override || !positionTracker.isUnchangedBounds(id, left, top, right, bottom)) {
            val parentId = node.parent?.id ?: -1
            val invalidate = node.nodeFlags.has(NodeKind(1024))
            val relayout = node.nodeFlags.has(NodeKind(16))
            positionTracker.record(
                id, left, top, right, bottom, parentId, invalidate, relayout
            )
        }
        markDirty()
    }

    fun applyPlacement(node: LayoutNode, override: Boolean) {
        if (!ComposeUiFlags.isRectTrackingEnabled) {
            return
        }
        val placeable = node.placeable
        val width = placeable.width
        val height = placeable.height
        // Read before updatePositionInRoot overwrites positionInRoot, so the comparison below sees
        // the previous values.
        val oldPosition = node.positionInRoot
        val oldSize = node.size
        updatePositionInRoot(node)
        val position = node.positionInRoot
        // An unknown root position falls back to mapped bounds, and node.size is left unchanged.
        if (!isSet(position)) {
            trackBounds(node, override)
            return
        }
        node.size = IntSize(width, height)
        val left = position.x
        val top = position.y
        // For example, a 20x10 node moving from (0, 0) to (0, 4) is recorded as (0, 4, 20, 14).
        if (override || position != oldPosition || oldSize.width != width || oldSize.height != height) {
            trackPosition(
                node,
                override,
                left,
                top,
                left + width,
                top + height,
            )
        }
    }

    fun findOffsetInRoot(node: LayoutNode): IntOffset {
        val outer = node.outerCoordinator
        var offset = IntOffset.Zero
        var coordinator: NodeCoordinator? = node.innerCoordinator
        // Stops before the outer coordinator, whose transform and position updatePositionInRoot
        // applies itself; any Unspecified step makes the whole result Unspecified.
        while (coordinator != null && coordinator !== outer) {
            val transformed = transformOffset(coordinator, offset)
            if (transformed == IntOffset.Unspecified) {
                return IntOffset.Unspecified
            }
            offset = transformed + coordinator.position
            coordinator = coordinator.wrapped
        }
        return offset
    }

    /**
     * Computes the position of [node] from its outer coordinator and its parent's position,
     * updating the parent first when its position isn't known yet.
     */
    fun updatePositionInRoot(node: LayoutNode) {
        val outer = node.outerCoordinator
        val transformed = transformOffset(outer, IntOffset.Zero)
        if (!isSet(transformed)) {
            node.positionInRoot = IntOffset.Unspecified
            return
        }
        var position = transformed + outer.position
        val parent = node.parent
        if (parent != null) {
            // Recurses up the parent chain so missing ancestor positions are computed before this
            // one.
            if (!isSet(parent.positionInRoot)) {
                updatePositionInRoot(parent)
            }
            val parentPosition = parent.positionInRoot
            position = if (!isSet(parentPosition)) {
                IntOffset.Unspecified
            }
            else {
                // The parent's offset is recomputed only when marked dirty, then cached and marked
                // clean.
                val parentOffset = if (parent.isOffsetDirty) {
                    findOffsetInRoot(parent).also {
                        parent.offset = it
                        parent.isOffsetDirty = false
                    }
                }
                else {
                    parent.offset
                }
                if (!isSet(parentOffset)) {
                    IntOffset.Unspecified
                }
                else {
                    // For example, a parent at (100, 50) with offset (4, 4) and a node offset (10,
                    // 0) gives (114, 54).
                    parentPosition + parentOffset + position
                }
            }
        }
        node.positionInRoot = position
    }

    fun onNodeRemoved(node: LayoutNode) {
        positionTracker.removeNode(node.id)
        markDirty()
        // Makes the next dispatch end with positionTracker.postDispatch.
        pendingPostDispatch = true
    }

    /**
     * Requests a positioned dispatch.
     */
    fun markDirty() {
        pendingDispatch = true
    }

    fun markNodeChanged(node: LayoutNode, changed: Boolean, position: Boolean) {
        // Detached nodes are ignored; this does not request a dispatch, so the change is picked up
        // by a later one.
        if (!node.isAttached) {
            return
        }
        positionTracker.change(node.id, changed, position)
    }

    fun trackTransformedRect(
        left: Long,
        top: Long,
        matrix: Matrix,
        forceUpdate: Int,
        hashCode: Int,
    ) {
        val transform = getMatrixType(matrix)
        // Matrices whose type has bit 2 set are passed as null instead of the matrix.
        dirtyTransform = layoutTracker.track(
            left, top, if ((transform and 2) != 0) {
                null
            }
            else {
                matrix
            }, forceUpdate, hashCode
        ) || dirtyTransform
    }

    /**
     * Schedules [dispatchPending] for the time reported by the layout tracker, but no sooner
     * than 16 ms from now, replacing any earlier scheduled dispatch.
     */
    fun scheduleDispatch(preferImmediate: Boolean) {
        // Early returns apply only when immediate scheduling is allowed, which is when
        // preferImmediate is false or a callback is already queued.
        val allowImmediate = !preferImmediate || scheduledCallback != null
        val nextDispatch = layoutTracker.pendingCount()
        if (nextDispatch < 0 && allowImmediate) {
            return
        }
        if (lastScheduledTime == nextDispatch && allowImmediate) {
            return
        }
        scheduledCallback?.let { cancel(it) }
        val current = currentTime()
        // For example, at time 1000 with a next value of 1005 the dispatch is set for 1016, a
        // delay of 16.
        lastScheduledTime = maxOf(nextDispatch, current + 16)
        scheduledCallback = schedule(lastScheduledTime - current,
            positionedDispatchAction
        )
    }

    /**
     * Updates the tracked positions of [node]'s children, falling back to their transformed
     * bounds when [node]'s offset can't be computed.
     */
    fun scheduleLayoutUpdate(node: LayoutNode) {
        if (!ComposeUiFlags.isRectTrackingEnabled) {
            return
        }

        val offset = findOffsetInRoot(node)
        // On success the children are placed against the cached offset, then the node is removed
        // from the position tracker and a dispatch is scheduled.
        if (isSet(offset)) {
            node.offset = offset
            node.isOffsetDirty = false
            node.children.forEach { child ->
                applyPlacement(child, override = false)
            }
            onNodeDetached(node)
            return
        }
        // Fallback that records mapped bounds for the whole subtree, recursing through every
        // descendant.
        trackChildren(node)
    }

    fun trackChildren(node: LayoutNode) {
        node.children.forEach {
            trackBounds(it, false)
            trackChildren(it)
        }
    }

    fun onNodeDetached(node: LayoutNode) {
        // Sets the flag directly, then scheduleDispatch(true) schedules unless a callback is
        // queued and an early return applies.
        pendingDispatch = true
        positionTracker.remove(node.id)
        scheduleDispatch(true)
    }
}
