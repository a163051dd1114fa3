// Stand-in for com.google.android.gms.location.GeofencingRequest (Play services location). The shims only
// pass it to the location service, so it parcels as a SafeParcelable with no fields set.
package com.google.android.gms.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Play services' request holds geofences and an initial trigger and has a Builder; this stub has
 * none of these.
 */
public final class GeofencingRequest implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        SafeParcelWriter.finishObjectHeader(parcel, SafeParcelWriter.beginObjectHeader(parcel));
    }
}
