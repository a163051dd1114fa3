package app.updates

import scheduling.SchedulePeriodicUpdates

/** Starts the background updates: the periodic update work. */
class UpdatesManager(private val periodicUpdates: SchedulePeriodicUpdates) {
    fun start() {
        periodicUpdates.schedulePeriodic(Unit)
    }
}
