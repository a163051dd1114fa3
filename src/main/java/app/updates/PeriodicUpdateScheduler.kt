/*
 * Registers UpdatesWorker as unique periodic work that repeats every two hours on unmetered
 * networks. Its unique name differs from the one-time scheduler's, so both kinds of work can be
 * queued at once.
 */
package app.updates

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.main.mirobex.updates.UpdatesWorker
import java.util.concurrent.TimeUnit
import scheduling.SchedulePeriodicUpdates

class PeriodicUpdateScheduler(private val workManager: WorkManager) : SchedulePeriodicUpdates {
    override fun schedulePeriodic(params: Unit) {
        // Serves as both the initial delay and the interval, so the first run comes no sooner than
        // 2 hours after enqueueing and later runs come about 2 hours apart.
        val initialDelayAndRepeatPeriodHours = 2L
        // KEEP leaves an existing registration untouched. Calling this on every startup therefore
        // neither resets the 2-hour timer nor applies edited request settings.
        workManager.enqueueUniquePeriodicWork(
            PERIODIC_WORK,
            ExistingPeriodicWorkPolicy.KEEP,
            PeriodicWorkRequestBuilder<UpdatesWorker>(
                    repeatInterval = initialDelayAndRepeatPeriodHours,
                    repeatIntervalTimeUnit = TimeUnit.HOURS
                )
                .setInitialDelay(
                    duration = initialDelayAndRepeatPeriodHours,
                    timeUnit = TimeUnit.HOURS
                )
                .setBackoffCriteria(
                    backoffPolicy = BackoffPolicy.EXPONENTIAL,
                    backoffDelay = 10,
                    timeUnit = TimeUnit.MINUTES
                )
                .setConstraints(
                    constraints =
                        Constraints.Builder()
                            // Only update on an unmetered network
                            .setRequiredNetworkType(NetworkType.UNMETERED)
                            .build()
                )
                .build()
        )
    }

    companion object {
        private const val PERIODIC_WORK = "com.main.mirobex.updates.OtaUpdatesScheduler.PERIODIC_WORK"
    }
}
