/*
 * Background job that asks UpdatesFetcher to reload the app. It does so only when the input data
 * forces it or when ForegroundTracker reports that the one-hour window has timed out. doWork first
 * injects its dependencies and then expresses every non-success outcome as an exception. A single
 * catch maps each exception to a result: the foreground case gets an attempt-dependent result from
 * resultForAttempt, while a failed reload or any other error gives failure.
 */
package com.main.mirobex.updates

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import di.AppInjector
import app.foreground.ForegroundTracker
import app.foreground.TimeWindow
import backgroundupdates.AppInForegroundException
import app.updates.BackgroundUpdatesLogger
import backgroundupdates.ReloadFailedException
import app.updates.resultForAttempt
import app.updates.toStatusName

import java.util.concurrent.TimeUnit

import updates.UpdatesFetcher

// this workers reloads the application
class ReloadWorker(
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {

    /**
     * AppInjector sets this inside doWork, so reading it before injection throws
     * UninitializedPropertyAccessException.
     */
    lateinit var updatesFetcher: UpdatesFetcher

    override suspend fun doWork(): Result {
        return try {
            AppInjector.get(applicationContext).inject(this)
            BackgroundUpdatesLogger.log("Reload started")
            when {
                // The reload is only attempted after this gate passes.
                shouldReload().not() -> throw AppInForegroundException()
                updatesFetcher.reload() -> {
                    BackgroundUpdatesLogger.log("Reload finished; success")
                    Result.success()
                }
                else -> throw ReloadFailedException()
            }
        } catch (e: Throwable) {
            when (e) {
                is AppInForegroundException -> resultForAttempt(attempt = runAttemptCount)
                    .also { BackgroundUpdatesLogger.log("The app is in the foreground; ${it.toStatusName()}") }

                is ReloadFailedException -> Result.failure()
                    .also { BackgroundUpdatesLogger.log("Reload failed; ${it.toStatusName()}") }

                else -> Result.failure()
                    .also { BackgroundUpdatesLogger.log("Some error happened: ${e.message}") }
            }
        }
    }

    /**
     * The || short-circuits, so when a reload is forced the foreground tracker is never consulted.
     */
    fun shouldReload() = isForceReload() || ForegroundTracker.isTimedOut(TimeWindow(1L, TimeUnit.HOURS))

    fun isForceReload(): Boolean {
        // The flag defaults to false when the key is missing from the input data.
        return inputData.getBoolean("FORCE_RELOAD_KEY", false)
    }

}
