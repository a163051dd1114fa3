/*
 * Keeps one scanner per attached activity. attach() builds the launchers, registers them as
 * lifecycle observers and stores a CaptureRouter over them, and a destroy observer removes the
 * entry again.
 */
package scan

import android.app.Activity
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import app.activity.launcher.PermissionLauncher
import app.activity.launcher.PictureLauncher
import app.camera.capture.CaptureRouter

/**
 * Hands out the scanner of an activity. Its launchers register in the activity's create step, so
 * attach() must run in the activity's onCreate; create() then returns the scanner built for that
 * activity until it is destroyed.
 */
class ScannerProvider {
    /**
     * Keys are held strongly, and only the destroy observer removes them.
     */
    private val scanners = HashMap<Activity, Scanner>()

    fun attach(activity: ComponentActivity) {
        val permissionLauncher = PermissionLauncher(activity)
        val pictureLauncher = PictureLauncher(activity)
        activity.lifecycle.addObserver(permissionLauncher)
        activity.lifecycle.addObserver(pictureLauncher)
        activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) scanners.remove(activity)
        })
        // Attaching the same activity twice replaces the stored scanner, while the earlier
        // launchers stay registered as observers.
        scanners[activity] = CaptureRouter(activity, permissionLauncher, pictureLauncher)
    }

    /**
     * Throws if attach() never ran for this activity or if the activity has already been
     * destroyed.
     */
    fun create(activity: Activity): Scanner =
        scanners[activity] ?: throw IllegalStateException("No scanner attached to $activity")
}
