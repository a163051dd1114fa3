package com.mirobex.features.geofencing

import com.google.android.gms.location.Geofence

/**
 * Represents the type of geofence transition event
 */
enum class GeofenceTransition {
    /**
     * User entered the geofence area
     */
    ENTER,
    
    /**
     * User exited the geofence area
     */
    EXIT,
    
    /**
     * Transition type is unknown or cannot be determined
     */
    UNKNOWN;
    
    companion object {
        /**
         * Maps a GeofencingEvent transition type integer to GeofenceTransition enum.
         * Only ENTER and EXIT are mapped; any other value becomes UNKNOWN.
         * 
         * @param transitionType The transition type from GeofencingEvent
         * @return The corresponding GeofenceTransition enum value
         */
        fun fromTransitionType(transitionType: Int): GeofenceTransition {
            // Only ENTER and EXIT have their own values. Any other code, including dwell, becomes
            // UNKNOWN.
            return when (transitionType) {
                Geofence.GEOFENCE_TRANSITION_ENTER -> ENTER
                Geofence.GEOFENCE_TRANSITION_EXIT -> EXIT
                else -> UNKNOWN
            }
        }
        
        /**
         * Safely converts a string to GeofenceTransition enum.
         * 
         * @param value The string value to convert
         * @return The corresponding GeofenceTransition enum value, or null if the string doesn't match any values
         */
        fun fromName(value: String?): GeofenceTransition? {
            // valueOf takes a non-null name, so null has to return here rather than reach the
            // catch.
            if (value == null) return null
            return try {
                // The match is exact and case-sensitive against the constant name, so "enter"
                // yields null. The worker stores transition.name and relies on this to read it
                // back.
                valueOf(value)
            } catch (e: IllegalArgumentException) {
                // Not a known transition name
                null
            }
        }
    }
}
