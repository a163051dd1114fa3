/*
 * Enqueues a one-shot ReloadWorker run that carries the caller's Data as input, with no network
 * constraint and exponential backoff starting at 10 seconds.
 */
package app.updates

import androidx.work.BackoffPolicy
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.main.mirobex.updates.ReloadWorker
import java.util.concurrent.TimeUnit
import scheduling.ScheduleReload

class ReloadScheduler(private val workManager: WorkManager) : ScheduleReload {

    override fun scheduleReload(params: Data) {
        // KEEP ignores this request while a reload with the same name is still pending or running,
        // so the params of that later call are dropped.
        workManager.enqueueUniqueWork(
            RELOAD_WORK,
            ExistingWorkPolicy.KEEP,
            OneTimeWorkRequestBuilder<ReloadWorker>()
                .setInputData(params)
                .setBackoffCriteria(
                    backoffPolicy = BackoffPolicy.EXPONENTIAL,
                    backoffDelay = 10000L,
                    timeUnit = TimeUnit.MILLISECONDS
                )
                .build()
        )
    }

    companion object {
        private const val RELOAD_WORK = "com.main.mirobex.updates.OtaUpdatesScheduler.RELOAD_WORK"
    }
}
