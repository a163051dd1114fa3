/*
 * Keeps one launcher per live activity, stored when the activity attaches and dropped when it is
 * destroyed, so a lookup succeeds only between those two points.
 */
package app.cardscan

import android.app.Activity
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

/**
 * Hands out the card-scan launcher of an activity. A launcher registers in the activity's create
 * step, so attach() must run in the activity's onCreate; createLauncher() then returns that
 * activity's launcher until it is destroyed.
 */
class CardScanProvider {
    /**
     * Keyed by activity instance; the destroy observer is the only thing that removes an entry.
     */
    private val launchers = HashMap<Activity, CardScanLauncher>()

    fun attach(activity: ComponentActivity) {
        val launcher = CardScanLauncher(activity)
        // The launcher observes the lifecycle itself, so it receives the create event it registers
        // in.
        activity.lifecycle.addObserver(launcher)
        // After ON_DESTROY the entry is gone, so a later createLauncher for that activity throws.
        activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) launchers.remove(activity)
        })
        launchers[activity] = launcher
    }

    /**
     * Throws IllegalStateException when attach never ran for this activity or it was already
     * destroyed.
     */
    fun createLauncher(activity: Activity): CardScanLauncher =
        launchers[activity] ?: throw IllegalStateException("No card-scan launcher attached to $activity")
}
