/*
 * Passes requests through to two scheduling objects. start asks for the periodic update work with
 * a Unit argument, and schedule forwards its delay for a one-time update.
 */
package app.updates

import scheduling.ScheduleOneTimeUpdate
import scheduling.SchedulePeriodicUpdates

/** Starts the background updates (the periodic update work) and schedules a one-time update. */
class UpdatesManager(
    private val oneTimeUpdate: ScheduleOneTimeUpdate,
    private val periodicUpdates: SchedulePeriodicUpdates,
) {
    fun start() {
        periodicUpdates.schedulePeriodic(Unit)
    }

    fun schedule(delayMillis: Long) {
        oneTimeUpdate.schedule(delayMillis)
    }
}
