// Stand-in for com.google.android.gms.location.CurrentLocationRequest (Play services location): a
// priority and how long to wait, parcelled as a SafeParcelable (field 3 priority, field 4
// duration).
package com.google.android.gms.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class CurrentLocationRequest implements Parcelable {
    private final int priority;
    private final long durationMillis;

    CurrentLocationRequest(int priority, long durationMillis) {
        this.priority = priority;
        this.durationMillis = durationMillis;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 3, priority);
        SafeParcelWriter.writeLong(parcel, 4, durationMillis);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    /**
     * Only priority and duration can be set here; Play services' Builder also sets maximum update
     * age and granularity.
     */
    public static final class Builder {
        private int priority = 102;
        private long durationMillis = Long.MAX_VALUE;

        public Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder setDurationMillis(long durationMillis) {
            this.durationMillis = durationMillis;
            return this;
        }

        public CurrentLocationRequest build() {
            return new CurrentLocationRequest(priority, durationMillis);
        }
    }
}
