/*
 * Decides when layout-position callbacks run. Rectangle callbacks are keyed by node id:
 * dispatchRect gives them the node's packed rectangle, and updateTransforms fires them again.
 * flush fires the global callbacks. Each fire either invokes the callback at once or defers it,
 * and finish runs the deferred ones whose debounce has passed. track stores the root's offsets and
 * matrix, which bounds uses to work out window coordinates.
 */
package ui.layout

import androidx.collection.MutableIntObjectMap
import androidx.collection.MutableScatterMap
import androidx.compose.ui.geometry.MutableRect
import androidx.compose.ui.graphics.Matrix
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * The callbacks that want to know where layout nodes are, each throttled and debounced: a callback
 * runs at most once per throttle period, and with a debounce only once its node has stayed put for
 * the debounce period. Global callbacks hear of any layout change (without a rectangle of their
 * own); plain layout callbacks run on every dispatch that had changes.
 */
internal class LayoutTracker {
    private class Entry(
        val throttleMillis: Long,
        val debounceMillis: Long,
        val callback: (LayoutBounds?) -> Unit,
    ) {
        var topLeft = 0L
        var bottomRight = 0L
        var hasRect = false
        /**
         * Starting one throttle period in the past lets the first fire at any time from zero pass
         * the throttle check, because 0 - (-200) = 200 >= 200.
         */
        var lastInvokeMillis = -throttleMillis
        /**
         * -1 means no deferred fire is waiting. Otherwise it holds the time of the latest deferred
         * fire, and the debounce deadline is measured from it.
         */
        var lastUninvokedFireMillis = -1L
    }

    private val rectEntries = MutableIntObjectMap<MutableList<Entry>>()
    private val globalEntries = mutableListOf<Entry>()
    private val layoutCallbacks = MutableScatterMap<Any, () -> Unit>()
    /**
     * The earliest deadline among deferred entries, or -1. It lets finish return early without
     * scanning every entry.
     */
    private var minDebounceDeadline = -1L

    private var screenOffset = 0L
    private var windowOffset = 0L
    private var viewToWindowMatrix: Matrix? = null
    private var windowWidth = 0
    private var windowHeight = 0

    /** Registers [callback] for the rectangle of node [id]; the result unregisters it. */
    fun register(id: Int, throttleMillis: Long, debounceMillis: Long, callback: (LayoutBounds) -> Unit): () -> Unit {
        // The !! holds because a rectangle entry is only fired after dispatchRect has set hasRect.
        val entry = Entry(throttleMillis, debounceMillis) { callback(it!!) }
        val list = rectEntries.getOrPut(id) { mutableListOf() }
        list += entry
        return { list -= entry }
    }

    /** Registers [callback] for any layout change; the result unregisters it. */
    fun registerGlobal(throttleMillis: Long, debounceMillis: Long, callback: () -> Unit): () -> Unit {
        val entry = Entry(throttleMillis, debounceMillis) { callback() }
        globalEntries += entry
        return { globalEntries -= entry }
    }

    /** The plain layout callbacks, by the key they were put under. */
    fun callbacks(): MutableScatterMap<Any, () -> Unit> = layoutCallbacks

    /** Node [id] moved to the packed rectangle: fires or defers its callbacks. */
    fun dispatchRect(id: Int, topLeft: Long, bottomRight: Long, now: Long) {
        val entries = rectEntries[id] ?: return
        // Iterates over a copy, so a callback may unregister itself or another entry while the
        // loop runs.
        for (entry in entries.toList()) {
            entry.topLeft = topLeft
            entry.bottomRight = bottomRight
            entry.hasRect = true
            fire(entry, now)
        }
    }

    /** The window moved or changed its transform: every node's callbacks hear of it again. */
    fun updateTransforms(now: Long) {
        rectEntries.forEachValue { entries ->
            for (entry in entries.toList()) {
                if (entry.hasRect) fire(entry, now)
            }
        }
    }

    /** Tells the global callbacks that layout changed. */
    fun flush(now: Long) {
        for (entry in globalEntries.toList()) fire(entry, now)
    }

    /** Runs the deferred callbacks whose debounce period has passed. */
    fun finish(now: Long) {
        if (minDebounceDeadline < 0 || minDebounceDeadline > now) return
        var next = -1L
        val due = mutableListOf<Entry>()
        fun consider(entry: Entry) {
            if (entry.lastUninvokedFireMillis < 0) return
            val deadline = entry.lastUninvokedFireMillis + entry.debounceMillis
            // Each fire restarts the wait. With debounce 100 and fires at 0 and 50, the deadline
            // is 150, so finish(100) only moves the minimum to 150.
            if (deadline <= now) due += entry else next = if (next < 0) deadline else min(next, deadline)
        }
        rectEntries.forEachValue { it.forEach(::consider) }
        globalEntries.forEach(::consider)
        // The new minimum is stored before any callback runs, so a callback that fires again can
        // lower it without being overwritten.
        minDebounceDeadline = next
        for (entry in due) invoke(entry, now)
    }

    /** The time the next deferred callback is due, or -1 when none is waiting. */
    fun pendingCount(): Long = minDebounceDeadline

    /**
     * Takes the root view's packed offsets on screen and in the window, its transform to the window
     * (null when it only translates) and the window's size; true when any of them changed.
     */
    fun track(
        screenOffset: Long,
        windowOffset: Long,
        viewToWindowMatrix: Matrix?,
        windowWidth: Int,
        windowHeight: Int,
    ): Boolean {
        val changed = screenOffset != this.screenOffset ||
            windowOffset != this.windowOffset ||
            windowWidth != this.windowWidth ||
            windowHeight != this.windowHeight ||
            viewToWindowMatrix?.values?.toList() != this.viewToWindowMatrix?.values?.toList()
        this.screenOffset = screenOffset
        this.windowOffset = windowOffset
        // A copy is kept, so later changes to the caller's matrix cannot alter the stored
        // transform or the next comparison.
        this.viewToWindowMatrix = viewToWindowMatrix?.let { Matrix(it.values.copyOf()) }
        this.windowWidth = windowWidth
        this.windowHeight = windowHeight
        return changed
    }

    private fun fire(entry: Entry, now: Long) {
        // Example: throttle 200 and last invoke at 0. A fire at 150 fails this check and is
        // deferred.
        val throttleOkay = now - entry.lastInvokeMillis >= entry.throttleMillis
        if (throttleOkay && entry.debounceMillis == 0L) {
            invoke(entry, now)
        } else {
            // A deferred fire only notes the time. The rectangle has already been updated, so the
            // later invoke reports the latest position.
            entry.lastUninvokedFireMillis = now
            val deadline = now + entry.debounceMillis
            minDebounceDeadline = if (minDebounceDeadline < 0) deadline else min(minDebounceDeadline, deadline)
        }
    }

    private fun invoke(entry: Entry, now: Long) {
        entry.lastUninvokedFireMillis = -1
        entry.lastInvokeMillis = now
        entry.callback(if (entry.hasRect) bounds(entry.topLeft, entry.bottomRight) else null)
    }

    private fun bounds(topLeft: Long, bottomRight: Long): LayoutBounds {
        val left = PositionTracker.first(topLeft)
        val top = PositionTracker.second(topLeft)
        val right = PositionTracker.first(bottomRight)
        val bottom = PositionTracker.second(bottomRight)
        val matrix = viewToWindowMatrix
        // Without a matrix the root only translates, so the window rectangle is the local one
        // shifted by windowOffset. For example, (10, 20, 110, 70) with offset (5, 30) becomes (15,
        // 50, 115, 100).
        if (matrix == null) {
            val dx = PositionTracker.first(windowOffset)
            val dy = PositionTracker.second(windowOffset)
            return LayoutBounds(left, top, right, bottom, left + dx, top + dy, right + dx, bottom + dy)
        }
        // Otherwise the corners are mapped through the matrix and rounded to the nearest int.
        val rect = MutableRect(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat())
        matrix.map(rect)
        return LayoutBounds(
            left, top, right, bottom,
            rect.left.roundToInt(), rect.top.roundToInt(), rect.right.roundToInt(), rect.bottom.roundToInt()
        )
    }
}
