/*
 * Tracks whether the app process is in the background by observing the process lifecycle, and
 * reports whether a background stay has outlasted a window. register() must run before any state
 * changes. onStateChanged updates the shared flags and stamps the backgrounding time, and
 * isTimedOut reads them.
 */
package app.foreground

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner

internal object ForegroundTracker : LifecycleEventObserver {
    var wasResumed: Boolean = false
    var backgroundedAtMillis: Long? = null
    var inBackground = false

    fun isTimedOut(timeWindow: TimeWindow?): Boolean {
        // With no window, being in the background counts as timed out. With a window but no stamp,
        // it also counts as timed out. Example: stamped at 1000, window 5000, now 7000 gives 6000
        // > 5000, so the result is true.
        timeWindow ?: return inBackground
        return if (inBackground) {
            backgroundedAtMillis?.let { System.currentTimeMillis() - it > timeWindow.millis } ?: true
        } else
            false
    }

    fun register() {
        ProcessLifecycleOwner
            .get()
            .lifecycle
            .addObserver(this)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event.targetState) {
            Lifecycle.State.RESUMED -> {
                inBackground = false
                wasResumed = true
            }

            Lifecycle.State.CREATED -> {
                // The time is stamped only after a resume. Repeated CREATED events keep the first
                // backgrounding time because wasResumed is cleared here.
                if (wasResumed) backgroundedAtMillis = System.currentTimeMillis()
                wasResumed = false
                inBackground = true
            }

            else -> {}
        }
    }
}
