/*
 * Processes geofence transitions in the background and reports entries to the server through
 * GeofencingApi. enqueueWork writes each geofence id as a key with its transition name as the
 * value, then enqueues one-time work that waits for a network connection. doWork later injects its
 * dependencies, requires an authenticated user and decodes the input back into transitions. It
 * then calls recordEnteredGeofence once per entered geofence with the session token, while exits
 * are only logged.
 */
package com.mirobex.features.geofencing

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import auth.AuthState
import auth.AuthenticatedState
import app.geofence.GeofencingApi
import injection.InjectorHolder
import logging.AppLogger
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Worker that processes geofence transition events in the background.
 * 
 * Scheduled by GeofenceBroadcastReceiver to handle geofence events asynchronously.
 * 
 * Input data contains a map of geofence IDs with their transition types.
 * Uses dependency injection to access services.
 */
class GeofencingWorker(
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {
    
    /**
     * These are set by InjectorHolder inside doWork, not by the constructor, and doWork checks
     * isInitialized before any use.
     */
    @Inject internal lateinit var geofencingApi: GeofencingApi
    @Inject internal lateinit var authenticatedState: AuthenticatedState
    
    companion object {
        /**
         * Enqueues work to process geofence transitions.
         * 
         * @param context Context used to obtain WorkManager
         * @param geofences Map of geofence IDs to their transition types
         */
        fun enqueueWork(context: Context, geofences: Map<String, GeofenceTransition>) {
            // Each pair becomes one Data entry, so {a=ENTER, b=EXIT} is stored as keys "a" and "b"
            // with string values "ENTER" and "EXIT"; doWork reads every key back as a geofence id.
            val workData = workDataOf(
                *geofences.map { (geofenceId, transition) ->
                    geofenceId to transition.name
                }.toTypedArray()
            )
            
            // The CONNECTED constraint keeps the work pending until a network is available.
            val workRequest = OneTimeWorkRequestBuilder<GeofencingWorker>()
                .setInputData(workData)
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                )
                .setBackoffCriteria(
                    BackoffPolicy.EXPONENTIAL,
                    10_000,
                    TimeUnit.MILLISECONDS
                )
                .build()
            
            WorkManager.getInstance(context).enqueue(workRequest)
        }
    }
    
    override suspend fun doWork(): Result {
        // If the holder returns null, injection is skipped and the check below returns failure
        // instead of throwing on a lateinit access.
        InjectorHolder.get()?.inject(this)
        
        if (!::geofencingApi.isInitialized || !::authenticatedState.isInitialized) {
            AppLogger.e("GeofencingWorker", "Dependency injection failed - injector was null or injection incomplete")
            return Result.failure()
        }
        
        val state = authenticatedState.state
        if (state !is AuthState.Authenticated) {
            AppLogger.w("GeofencingWorker", "User not authenticated, cannot process geofence events")
            return Result.failure()
        }
        
        val token = state.token
        
        // Values that are not strings or not enum names are dropped, so one bad entry does not
        // fail the whole batch.
        val geofenceTransitions: Map<String, GeofenceTransition> = inputData.keyValueMap
            .mapNotNull { (geofenceId, transitionName) ->
                val transitionNameStr: String? = transitionName as? String
                GeofenceTransition.fromName(transitionNameStr)?.let { transition ->
                    geofenceId to transition
                }
            }
            .toMap()
        
        // Work enqueued from an event with no triggering geofences arrives here with no entries
        // and ends as failure.
        if (geofenceTransitions.isEmpty()) {
            return Result.failure()
        }
        
        for ((geofenceId, transition) in geofenceTransitions) {
            AppLogger.d("GeofencingWorker", "Geofence $geofenceId: $transition")
            
            if (transition == GeofenceTransition.ENTER) {
                geofencingApi.recordEnteredGeofence(token, geofenceId)
            }
        }
        
        return Result.success()
    }
}
