/*
 * Receives geofencing broadcasts from Play services location and passes valid transitions on to
 * GeofencingWorker. onReceive checks in order for a null event, an error event and a transition
 * other than enter or exit, and returns early at the first failure. Only an event that passes
 * every check is logged and scheduled. describeTransition builds the log line, and scheduleWork
 * turns the triggering geofences into a map keyed by request id, which
 * GeofencingWorker.enqueueWork stores as work input.
 */
package com.mirobex.features.geofencing

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofenceStatusCodes
import com.google.android.gms.location.GeofencingEvent
import logging.AppLogger

/**
 * BroadcastReceiver that handles geofencing events from the system.
 * Thin wrapper around GeofencingWorker for processing events.
 * 
 * Does minimal work and delegates to WorkManager for actual processing.
 */
class GeofenceBroadcastReceiver : BroadcastReceiver() {
    
    companion object {}
    
    init {
        AppLogger.i("GeofenceReceiver", "Initialized")
    }
    
    /**
     * Returns a human-readable error message for a given geofence error code.
     */
    private fun getErrorMessage(errorCode: Int): String {
        // Only three status codes get a named message; any other code, for example 1234, yields
        // "Unknown error: 1234".
        return when (errorCode) {
            GeofenceStatusCodes.GEOFENCE_NOT_AVAILABLE -> "Geofence service is not available now"
            GeofenceStatusCodes.GEOFENCE_TOO_MANY_GEOFENCES -> "Too many geofences"
            GeofenceStatusCodes.GEOFENCE_TOO_MANY_PENDING_INTENTS -> "Too many pending intents"
            else -> "Unknown error: $errorCode"
        }
    }
    
    /**
     * Describes a geofence transition for logging purposes.
     */
    private fun describeTransition(transitionType: Int, triggeringGeofences: List<Geofence>): String {
        val transitionString = when (transitionType) {
            Geofence.GEOFENCE_TRANSITION_ENTER -> "ENTER"
            Geofence.GEOFENCE_TRANSITION_EXIT -> "EXIT"
            else -> "UNKNOWN"
        }
        val geofenceIds = triggeringGeofences.map { it.requestId }
        return "Transition: $transitionString, Geofences: $geofenceIds"
    }
    
    /**
     * Maps each triggering geofence to the transition and enqueues work
     * through GeofencingWorker to process them.
     */
    private fun scheduleWork(context: Context, transitionType: Int, triggeringGeofences: List<Geofence>) {
        // Every geofence in one event shares the same transition, so a repeated request id just
        // overwrites an equal value; an ENTER event for ids "a" and "b" gives {a=ENTER, b=ENTER}.
        val geofenceMap = triggeringGeofences.associate { geofence ->
            geofence.requestId to GeofenceTransition.fromTransitionType(transitionType)
        }
        GeofencingWorker.enqueueWork(context, geofenceMap)
    }
    
    override fun onReceive(context: Context, intent: Intent) {
        AppLogger.d("GeofenceReceiver", "Broadcast received with action: ${intent.action}")
        
        val geofencingEvent = GeofencingEvent.fromIntent(intent)
        
        if (geofencingEvent == null) {
            AppLogger.e("GeofenceReceiver", "Geofencing error, event was null")
            return
        }
        
        if (geofencingEvent.hasError()) {
            val errorCode = geofencingEvent.errorCode
            val errorMsg = getErrorMessage(errorCode)
            AppLogger.e("GeofenceReceiver", "Geofencing error: $errorMsg (code: $errorCode)")
            return
        }
        
        val geofenceTransition = geofencingEvent.geofenceTransition
        
        // Because only ENTER and EXIT get past this check, fromTransitionType in scheduleWork
        // never yields UNKNOWN for events handled here.
        if (geofenceTransition != Geofence.GEOFENCE_TRANSITION_ENTER && 
            geofenceTransition != Geofence.GEOFENCE_TRANSITION_EXIT) {
            AppLogger.e("GeofenceReceiver", "Invalid transition type: $geofenceTransition")
            return
        }
        
        // A null list becomes empty, so scheduling still runs and enqueues work whose input data
        // has no entries.
        val triggeringGeofences: List<Geofence> = geofencingEvent.triggeringGeofences ?: emptyList()
        val description = describeTransition(geofenceTransition, triggeringGeofences)
        
        AppLogger.i("GeofenceReceiver", description)
        
        scheduleWork(context, geofenceTransition, triggeringGeofences)
    }
}
