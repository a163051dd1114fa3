/*
 * Writes a fixed message through BackgroundUpdatesLogger once periodic work has been enqueued.
 */
package app.updates.tracking

import app.updates.BackgroundUpdatesLogger

/** Logs what the update work scheduling did. */
object ScheduledWorkLogger {
    fun onPeriodicWorkEnqueued() {
        BackgroundUpdatesLogger.log("Periodic update work enqueued")
    }
}
