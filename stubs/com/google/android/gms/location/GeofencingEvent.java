// Stand-in for com.google.android.gms.location.GeofencingEvent (Play services location): reads the
// geofencing event out of the intent Play services delivers: the error code ("gms_error_code"), the
// transition, and the triggering geofences, each a parcelled geofence (zzek) in a list of byte
// arrays. An intent with none of the event's extras gives null; a transition other than enter,
// exit or dwell reads as -1.
package com.google.android.gms.location;

import android.content.Intent;
import android.location.Location;
import android.os.Parcel;

import com.google.android.gms.internal.location.zzek;

import java.util.ArrayList;
import java.util.List;

public class GeofencingEvent {
    private static final String EXTRA_ERROR_CODE = "gms_error_code";
    private static final String EXTRA_TRANSITION = "com.google.android.location.intent.extra.transition";
    private static final String EXTRA_GEOFENCE_LIST = "com.google.android.location.intent.extra.geofence_list";
    private static final String EXTRA_TRIGGERING_LOCATION = "com.google.android.location.intent.extra.triggering_location";

    private final int errorCode;
    private final int geofenceTransition;
    private final List<Geofence> triggeringGeofences;

    private GeofencingEvent(int errorCode, int geofenceTransition, List<Geofence> triggeringGeofences) {
        this.errorCode = errorCode;
        this.geofenceTransition = geofenceTransition;
        this.triggeringGeofences = triggeringGeofences;
    }

    @SuppressWarnings({"unchecked", "deprecation"})
    public static GeofencingEvent fromIntent(Intent intent) {
        if (intent == null) {
            return null;
        }
        int errorCode = intent.getIntExtra(EXTRA_ERROR_CODE, -1);
        int transition = intent.getIntExtra(EXTRA_TRANSITION, -1);
        if (transition != 1 && transition != 2 && transition != 4) {
            transition = -1;
        }
        ArrayList<byte[]> parcelled = (ArrayList<byte[]>) intent.getSerializableExtra(EXTRA_GEOFENCE_LIST);
        // The location is read only to decide whether the result is null; Play services' event
        // also returns it from getTriggeringLocation, which this stub lacks.
        Location location = intent.getParcelableExtra(EXTRA_TRIGGERING_LOCATION);
        if (parcelled == null && errorCode == -1 && transition == -1 && location == null) {
            return null;
        }
        List<Geofence> geofences = null;
        if (parcelled != null) {
            geofences = new ArrayList<>(parcelled.size());
            for (byte[] bytes : parcelled) {
                Parcel parcel = Parcel.obtain();
                try {
                    parcel.unmarshall(bytes, 0, bytes.length);
                    parcel.setDataPosition(0);
                    geofences.add(zzek.CREATOR.createFromParcel(parcel));
                } finally {
                    parcel.recycle();
                }
            }
        }
        return new GeofencingEvent(errorCode, transition, geofences);
    }

    public boolean hasError() {
        return errorCode != -1;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getGeofenceTransition() {
        return geofenceTransition;
    }

    public List<Geofence> getTriggeringGeofences() {
        return triggeringGeofences;
    }
}
