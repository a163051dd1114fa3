// Stand-in for com.google.android.gms.internal.location.zzek (Play services location, minified
// name): a geofence as location.internal.GeofenceCreator builds it, one field per constructor
// argument; it parcels as a SafeParcelable with the field ids that creator reads (1 request id,
// 2 expiration, 3 type, 4 latitude, 5 longitude, 6 radius, 7 transitions, 8 responsiveness,
// 9 loitering delay), and that creator is its CREATOR.
package com.google.android.gms.internal.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.location.Geofence;

import location.internal.GeofenceCreator;

public final class zzek implements Geofence, Parcelable {
    public static final Parcelable.Creator<zzek> CREATOR = creator();

    public final String requestId;
    public final int transitionTypes;
    public final short type;
    public final double latitude;
    public final double longitude;
    public final float radius;
    public final long expirationTime;
    public final int notificationResponsiveness;
    public final int loiteringDelay;

    public zzek(String requestId, int transitionTypes, short type, double latitude, double longitude, float radius, long expirationTime, int notificationResponsiveness, int loiteringDelay) {
        this.requestId = requestId;
        this.transitionTypes = transitionTypes;
        this.type = type;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.expirationTime = expirationTime;
        this.notificationResponsiveness = notificationResponsiveness;
        this.loiteringDelay = loiteringDelay;
    }

    @Override
    public String getRequestId() {
        return requestId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, requestId, false);
        SafeParcelWriter.writeLong(parcel, 2, expirationTime);
        SafeParcelWriter.writeShort(parcel, 3, type);
        SafeParcelWriter.writeDouble(parcel, 4, latitude);
        SafeParcelWriter.writeDouble(parcel, 5, longitude);
        SafeParcelWriter.writeFloat(parcel, 6, radius);
        SafeParcelWriter.writeInt(parcel, 7, transitionTypes);
        SafeParcelWriter.writeInt(parcel, 8, notificationResponsiveness);
        SafeParcelWriter.writeInt(parcel, 9, loiteringDelay);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    @SuppressWarnings("unchecked")
    private static Parcelable.Creator<zzek> creator() {
        return (Parcelable.Creator<zzek>) (Parcelable.Creator<?>) new GeofenceCreator();
    }
}
