// Stand-in for com.google.android.gms.location.LocationSettingsStates (Play services location):
// which location providers are present and usable, parcelled as a SafeParcelable (fields 1 gps
// usable, 2 network usable, 4 gps present, 5 network present).
package com.google.android.gms.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Play services' states also report BLE and overall location through isBleUsable, isBlePresent,
 * isLocationUsable and isLocationPresent; this stub keeps none of them.
 */
public final class LocationSettingsStates implements Parcelable {
    private final boolean gpsUsable;
    private final boolean networkLocationUsable;
    private final boolean gpsPresent;
    private final boolean networkLocationPresent;

    public LocationSettingsStates(boolean gpsUsable, boolean networkLocationUsable, boolean gpsPresent, boolean networkLocationPresent) {
        this.gpsUsable = gpsUsable;
        this.networkLocationUsable = networkLocationUsable;
        this.gpsPresent = gpsPresent;
        this.networkLocationPresent = networkLocationPresent;
    }

    public boolean isGpsUsable() {
        return gpsUsable;
    }

    public boolean isNetworkLocationUsable() {
        return networkLocationUsable;
    }

    public boolean isGpsPresent() {
        return gpsPresent;
    }

    public boolean isNetworkLocationPresent() {
        return networkLocationPresent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeBoolean(parcel, 1, gpsUsable);
        SafeParcelWriter.writeBoolean(parcel, 2, networkLocationUsable);
        SafeParcelWriter.writeBoolean(parcel, 4, gpsPresent);
        SafeParcelWriter.writeBoolean(parcel, 5, networkLocationPresent);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    public static final Creator<LocationSettingsStates> CREATOR = new Creator<LocationSettingsStates>() {
        @Override
        public LocationSettingsStates createFromParcel(Parcel parcel) {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            boolean[] values = new boolean[6];
            while (parcel.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(parcel);
                int id = SafeParcelReader.getFieldId(header);
                if (id >= 1 && id <= 6) {
                    values[id - 1] = SafeParcelReader.readBoolean(parcel, header);
                } else {
                    SafeParcelReader.skipUnknownField(parcel, header);
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end);
            // Fields 3 and 6 are read into the array but never passed on, so nothing this stub
            // returns carries them.
            return new LocationSettingsStates(values[0], values[1], values[3], values[4]);
        }

        @Override
        public LocationSettingsStates[] newArray(int size) {
            return new LocationSettingsStates[size];
        }
    };
}
