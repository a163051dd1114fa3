/*
 * Starts over-the-air updates at app start when UpdatesHeaders reports them enabled. initialize
 * registers the foreground tracker and builds request headers from the context and user agent. It
 * passes those headers to d_2.d and starts the UpdatesManager. Finally it launches a background
 * watch that logs once the periodic updates work is enqueued. An exception at any step is logged
 * to Datadog and swallowed, so startup continues but later steps are skipped.
 */
package app.init

import android.content.Context
import androidx.lifecycle.asFlow
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import logging.AppLogger
import app.logging.LogDestination
import app.foreground.ForegroundTracker
import app.scope.AppScope
import app.startup.UpdatesHeaders
import app.updates.UpdatesManager
import app.updates.tracking.ScheduledWorkLogger
import com.main.mirobex.MiroBexApplication
import expo.modules.updates.d_2
import java.util.concurrent.CancellationException
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.firstOrNull

class OtaUpdatesInitializer(
    private val workManager: WorkManager,
    private val updatesManger: UpdatesManager,
    private val userAgent: String,
) : MiroBexApplication.ApplicationInitializer {
    override fun initialize(context: Context) {
        val headers = UpdatesHeaders

        // When disabled, nothing is registered or started, including the foreground tracker.
        if (!headers.isEnabled) {
            return
        }

        // The reload worker reads how long the app has been in the background.
        ForegroundTracker.register()

        try {
            val requestHeaders =
                headers.buildRequestHeaders(
                    context,
                    userAgent,
                )

            d_2.d(
                context,
                requestHeaders,
            )

            updatesManger.start()

            // This returns right after launching, so failures inside the coroutine are caught
            // there and never reach this try.
            logScheduledWork(context)
        } catch (e: Exception) {
            AppLogger.error(
                "OtaUpdatesControllerInitializer",
                "OTA UpdatesController initialization failed",
                emptyMap(),
                throwable = e,
                destinations = listOf(LogDestination.DATADOG),
            )
        }
    }

    private fun logScheduledWork(context: Context) {
        val applicationContext = context.applicationContext
        AppScope.of(applicationContext).launch {
            try {
                // Waits at most one minute for the periodic work to be ENQUEUED; on timeout the
                // block yields null and nothing is logged.
                withTimeoutOrNull(1.minutes) {
                    workManager.getWorkInfosLiveData(
                        WorkQuery.Builder.fromUniqueWorkNames(
                            listOf("com.main.mirobex.updates.OtaUpdatesScheduler.PERIODIC_WORK"),
                        ).build(),
                    ).asFlow().firstOrNull { workInfos ->
                        workInfos.any { it.state == WorkInfo.State.ENQUEUED }
                    }
                }?.let {
                    // This runs at most once per launch, because firstOrNull stops collecting
                    // after the first match.
                    ScheduledWorkLogger.onPeriodicWorkEnqueued()
                }
            } catch (e: CancellationException) {
                // Let coroutine cancellation propagate.
                throw e
            } catch (e: Exception) {
                AppLogger.error(
                    "OtaUpdatesControllerInitializer",
                    "logScheduledWork failed",
                    emptyMap(),
                    throwable = e,
                    destinations = listOf(LogDestination.DATADOG),
                )
            }
        }
    }
}
