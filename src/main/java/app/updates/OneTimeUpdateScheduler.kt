/*
 * Enqueues a single delayed run of UpdatesWorker through WorkManager. The run is allowed only on
 * an unmetered network and is retried with exponential backoff. Calling schedule again replaces
 * any unfinished run under the same unique name, so only the latest delay counts.
 */
package app.updates

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.main.mirobex.updates.UpdatesWorker
import java.util.concurrent.TimeUnit
import scheduling.ScheduleOneTimeUpdate

class OneTimeUpdateScheduler(private val workManager: WorkManager) : ScheduleOneTimeUpdate {
    override fun schedule(delayMillis: Long) {
        // REPLACE cancels an unfinished request with this name. For example, calling with 60000
        // and then 5000 leaves only the 5-second run.
        workManager.enqueueUniqueWork(
            ONE_TIME_WORK,
            ExistingWorkPolicy.REPLACE,
            OneTimeWorkRequestBuilder<UpdatesWorker>()
                .setInputData(inputData = createInputData())
                .setConstraints(
                    constraints =
                        Constraints.Builder()
                            // Only update on an unmetered network
                            .setRequiredNetworkType(NetworkType.UNMETERED)
                            .build()
                )
                .setInitialDelay(duration = delayMillis, timeUnit = TimeUnit.MILLISECONDS)
                .setBackoffCriteria(
                    backoffPolicy = BackoffPolicy.EXPONENTIAL,
                    backoffDelay = 10000L,
                    timeUnit = TimeUnit.MILLISECONDS
                )
                .build()
        )
    }

    companion object {
        /**
         * Unique-work key; renaming it stops matching work already queued under the old name.
         */
        private const val ONE_TIME_WORK = "com.main.mirobex.updates.OtaUpdatesScheduler.ONE_TIME_WORK"
    }
}
