/*
 * Background job that checks for an over-the-air update and fetches it. It injects dependencies,
 * sets the update request headers on a best-effort basis, then initializes and starts
 * UpdatesController before marking the status as started. An UpToDate check ends with success. Any
 * other check result leads to a fetch wrapped in a performance trace, after which the status is
 * marked finished, and a reload is scheduled unless the fetch itself reports UpToDate. Every
 * thrown error marks the status failed. Check and fetch exceptions get an attempt-dependent
 * result, and anything else gives failure.
 */
package com.main.mirobex.updates

import android.content.Context
import android.content.pm.PackageManager

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import com.mirobex.features.backgroundupdates.data.CheckForUpdateException
import com.mirobex.features.backgroundupdates.data.FetchUpdateException

import di.AppInjector
import app.startup.UpdatesHeaders
import tracing.PerformanceTracer
import tracing.toExceptionPair
import app.updates.BackgroundUpdatesLogger
import app.updates.ReloadScheduler
import app.updates.createInputData
import app.updates.resultForAttempt
import app.updates.toMessage
import app.updates.toStatusName
import backgroundupdates.toTraceAttributes

import expo.modules.updates.UpdatesConfiguration
import expo.modules.updates.UpdatesController

import telemetry.EventType

import updates.UpdateResult
import updates.UpdatesFetcher

import updatestatus.UpdateStatusTracker

class UpdatesWorker(private val context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {

    /**
     * These three fields are filled by AppInjector at the start of doWork and must not be read
     * before that.
     */
    lateinit var updatesFetcher: UpdatesFetcher
    lateinit var userAgent: String
    lateinit var reloadScheduler: ReloadScheduler

    /**
     * The getter rebuilds the headers on each access and can throw NameNotFoundException. Its only
     * shown use is inside applyInitialRequestParams, which catches that error.
     */
    val requestParams: Map<String, Any>
        @Throws(PackageManager.NameNotFoundException::class)
        get() =
            UpdatesHeaders.buildRequestHeaders(context, userAgent)


    override suspend fun doWork(): Result {
        return try {
            AppInjector.get(applicationContext).inject(this)
            // This runs before initialize and start, and any failure inside it does not stop the
            // worker.
            applyInitialRequestParams()
            UpdatesController.initialize(applicationContext)
            UpdatesController.instance.start()
            UpdateStatusTracker.markStarted()
            BackgroundUpdatesLogger.log("Check for update started")
            val checkForUpdateResult = updatesFetcher.checkForUpdate()
            // A null result is logged as "finished". It then falls into the else branch below, so
            // it still leads to a fetch.
            val checkForUpdateResultMessage = checkForUpdateResult?.toMessage()
                ?: "finished"
            BackgroundUpdatesLogger.log(
                "Check for update $checkForUpdateResultMessage; success"
            )
            when (checkForUpdateResult) {
                is UpdateResult.UpToDate -> {
                    UpdateStatusTracker.markFinished(false)
                    Result.success()
                }
                else -> {
                    BackgroundUpdatesLogger.log("Fetch update started")
                    val otaDownloadSpan = "android.performance.ota.updateDownload"
                    // This empty array is spread into both trace calls, so no events are attached
                    // to the span.
                    val traceEvents = emptyArray<EventType>()
                    val fetchUpdateResult = try {
                        // The attributes are only filled after fetchUpdate returns, so the
                        // successful end of the trace carries the result's attributes.
                        val traceAttributes = LinkedHashMap<String, Any>()
                        PerformanceTracer.startTrace(
                            otaDownloadSpan,
                            System.currentTimeMillis(),
                            emptyMap(),
                            *traceEvents,
                        )
                        val result = updatesFetcher.fetchUpdate()
                        traceAttributes.putAll(result.toTraceAttributes())
                        PerformanceTracer.endTrace(
                            otaDownloadSpan,
                            System.currentTimeMillis(),
                            traceAttributes,
                            *traceEvents,
                        )
                        result
                    } catch (e: Exception) {
                        PerformanceTracer.endTrace(
                            otaDownloadSpan,
                            System.currentTimeMillis(),
                            mapOf(PerformanceTracer.toExceptionPair(e)),
                            *traceEvents,
                        )
                        throw e
                    }
                    BackgroundUpdatesLogger.log(
                        "Fetch update ${fetchUpdateResult?.toMessage() ?: "finished"}; success"
                    )
                    // isReferenceUpdate is true only for a ReferenceUpdate result, and this call
                    // runs for every fetch result that did not throw.
                    UpdateStatusTracker.markFinished(isReferenceUpdate = fetchUpdateResult is UpdateResult.ReferenceUpdate)
                    // Both branches return success. They differ only in whether a reload is
                    // scheduled.
                    if (fetchUpdateResult is UpdateResult.UpToDate) {
                        Result.success()
                    } else {
                        // This worker's own FORCE_RELOAD_KEY flag is handed to createInputData for
                        // the scheduled reload.
                        reloadScheduler.scheduleReload(createInputData(isForceReload()))
                        Result.success()
                    }
                }
            }
        } catch (e: Throwable) {
            // This runs for every failure, including injection or controller-start errors that
            // happen before markStarted.
            UpdateStatusTracker.markFailed(e.message)
            when (e) {
                is CheckForUpdateException -> resultForAttempt(attempt = runAttemptCount)
                    .also { BackgroundUpdatesLogger.log("Check for update finished with failure: ${e.message}; ${it.toStatusName()}") }
                is FetchUpdateException -> resultForAttempt(attempt = runAttemptCount)
                    .also { BackgroundUpdatesLogger.log("Fetch update finished with failure: ${e.message}; ${it.toStatusName()}") }
                else -> Result.failure()
                    .also { BackgroundUpdatesLogger.log("Some error happened: ${e.message}") }
            }
        }
    }

    private fun isForceReload(): Boolean {
        // The flag defaults to false when the key is missing from the input data.
        return inputData.getBoolean("FORCE_RELOAD_KEY", false)
    }

    private fun applyInitialRequestParams() {
        try {
            val requestHeaders = "checkOnLaunch" to UpdatesConfiguration.CheckAutomaticallyConfiguration.NEVER.toJSString()
            // Map plus returns a new map in which this pair replaces any checkOnLaunch entry
            // coming from requestParams.
            val headers = requestParams + requestHeaders
            UpdatesController.d(applicationContext, headers)
        } catch (err: Throwable) {
            // overriding the configuration is best effort; failures are ignored
        }
    }
}
