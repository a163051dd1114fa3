/*
 * Lifecycle observer that writes one log line when its owner starts and one when it stops. Both
 * lines go under the same tag to the same log destination.
 */
package appstate

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.logging.LogDestination
import logging.AppLogger

/**
 * Logs when the app as a whole comes to the foreground and goes to the background (the process
 * lifecycle's start and stop).
 */
open class AppStateListener : DefaultLifecycleObserver {
    /**
     * Called each time the observed owner reaches the started state, so the line repeats on every
     * return to the foreground.
     */
    override fun onStart(owner: LifecycleOwner) {
        AppLogger.log(TAG, "App entered the foreground", LogDestination.DATADOG)
    }

    override fun onStop(owner: LifecycleOwner) {
        AppLogger.log(TAG, "App entered the background", LogDestination.DATADOG)
    }

    /**
     * Private, so only this class's log calls use the tag.
     */
    private companion object {
        const val TAG = "AppStateListener"
    }
}
