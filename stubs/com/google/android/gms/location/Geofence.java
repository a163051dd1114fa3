// Stand-in for com.google.android.gms.location.Geofence (Play services location): a monitored
// region as a geofencing event names it, with the transition codes the events carry.
package com.google.android.gms.location;

/**
 * Play services' Geofence also has a dwell transition (4) and a Builder, which this stub lacks.
 */
public interface Geofence {
    int GEOFENCE_TRANSITION_ENTER = 1;
    int GEOFENCE_TRANSITION_EXIT = 2;

    String getRequestId();
}
