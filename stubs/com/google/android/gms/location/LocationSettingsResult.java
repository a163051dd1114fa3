// Stand-in for com.google.android.gms.location.LocationSettingsResult (Play services location):
// the status of a settings check and the provider states, parcelled as a SafeParcelable (field 1
// status, field 2 states).
package com.google.android.gms.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Play services' class also implements Result; this stub does not.
 */
public final class LocationSettingsResult implements Parcelable {
    private final Status status;
    private final LocationSettingsStates states;

    public LocationSettingsResult(Status status, LocationSettingsStates states) {
        this.status = status;
        this.states = states;
    }

    public Status getStatus() {
        return status;
    }

    public LocationSettingsStates getLocationSettingsStates() {
        return states;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeParcelable(parcel, 1, status, flags, false);
        SafeParcelWriter.writeParcelable(parcel, 2, states, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    public static final Creator<LocationSettingsResult> CREATOR = new Creator<LocationSettingsResult>() {
        @Override
        public LocationSettingsResult createFromParcel(Parcel parcel) {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            Status status = null;
            LocationSettingsStates states = null;
            while (parcel.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(parcel);
                switch (SafeParcelReader.getFieldId(header)) {
                    case 1:
                        status = (Status) SafeParcelReader.createParcelable(parcel, header, Status.CREATOR);
                        break;
                    case 2:
                        states = (LocationSettingsStates) SafeParcelReader.createParcelable(parcel, header, LocationSettingsStates.CREATOR);
                        break;
                    default:
                        SafeParcelReader.skipUnknownField(parcel, header);
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new LocationSettingsResult(status, states);
        }

        @Override
        public LocationSettingsResult[] newArray(int size) {
            return new LocationSettingsResult[size];
        }
    };
}
