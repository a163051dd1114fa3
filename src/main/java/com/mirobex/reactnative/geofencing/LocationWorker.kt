/*
 * Runs a background location ping on a WorkManager schedule. schedulePeriodicWork enqueues one
 * uniquely named periodic request. Each run initializes its own LocationClient and asks that
 * client's ping handler for a boolean, which becomes success or failure.
 */
package com.mirobex.reactnative.geofencing

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ListenableWorker.Result
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import java.time.Duration
import location.LocationClient
import logging.AppLogger

class LocationWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    private val locationClient = LocationClient(context)

    companion object {
        fun schedulePeriodicWork(context: Context, repeatInterval: Duration = Duration.ofHours(5)) {
            val workManager = WorkManager.getInstance(context)

            val constraints = Constraints.Builder()
                .build()

            // The initial delay equals the interval, so with the default the first run comes about
            // five hours after scheduling, not at once.
            val request = PeriodicWorkRequestBuilder<LocationWorker>(repeatInterval)
                .setInitialDelay(repeatInterval)
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, Duration.ofHours(1))
                .setConstraints(constraints)
                .build()

            // KEEP leaves an existing request of this name untouched, so repeated calls, such as
            // one on each boot, neither restart the timer nor change the interval.
            workManager.enqueueUniquePeriodicWork(
                "com.mirobex.reactnative.geofencing.LocationWorker.PERIODIC_WORK",
                ExistingPeriodicWorkPolicy.KEEP,
                request
            )
        }
    }

    /**
     * Any throwable, including one from initialize, is logged and turned into failure.
     */
    override suspend fun doWork(): Result = try {
        locationClient.initialize()

        AppLogger.debug("LocationWorker", "LocationWorker started")

        val result = locationClient.getPingHandler().handlePing()

        if (result) {
            Result.success()
        } else {
            Result.failure()
        }
    } catch (throwable: Throwable) {
        AppLogger.error("LocationWorker", "LocationWorker failed with exception", throwable)
        Result.failure()
    }
}
