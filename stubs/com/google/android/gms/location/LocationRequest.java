// Stand-in for com.google.android.gms.location.LocationRequest (Play services location): a
// priority and an update interval, parcelled as a SafeParcelable (field 1 priority, field 2
// interval).
package com.google.android.gms.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Only priority and interval are kept, and there is no getIntervalMillis, unlike Play services'
 * request, which carries more settings.
 */
public final class LocationRequest implements Parcelable {
    private final int priority;
    private final long intervalMillis;

    LocationRequest(int priority, long intervalMillis) {
        this.priority = priority;
        this.intervalMillis = intervalMillis;
    }

    public int getPriority() {
        return priority;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, priority);
        SafeParcelWriter.writeLong(parcel, 2, intervalMillis);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    public static final Creator<LocationRequest> CREATOR = new Creator<LocationRequest>() {
        @Override
        public LocationRequest createFromParcel(Parcel parcel) {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            int priority = 102;
            long interval = 0L;
            while (parcel.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(parcel);
                switch (SafeParcelReader.getFieldId(header)) {
                    case 1:
                        priority = SafeParcelReader.readInt(parcel, header);
                        break;
                    case 2:
                        interval = SafeParcelReader.readLong(parcel, header);
                        break;
                    default:
                        SafeParcelReader.skipUnknownField(parcel, header);
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new LocationRequest(priority, interval);
        }

        @Override
        public LocationRequest[] newArray(int size) {
            return new LocationRequest[size];
        }
    };

    /**
     * Play services' Builder also has setters, such as setMinUpdateIntervalMillis, which this one
     * lacks.
     */
    public static final class Builder {
        private final int priority;
        private final long intervalMillis;

        public Builder(int priority, long intervalMillis) {
            this.priority = priority;
            this.intervalMillis = intervalMillis;
        }

        public LocationRequest build() {
            return new LocationRequest(priority, intervalMillis);
        }
    }
}
