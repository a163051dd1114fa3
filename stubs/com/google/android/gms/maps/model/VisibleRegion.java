// Stand-in for com.google.android.gms.maps.model.VisibleRegion (Play services maps): the four
// corners of the visible map, parcelled as a SafeParcelable (fields 2 to 5; the library's bounds
// field 6 is left out).
package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class VisibleRegion implements Parcelable {
    public final LatLng nearLeft;
    public final LatLng nearRight;
    public final LatLng farLeft;
    public final LatLng farRight;

    public VisibleRegion(LatLng nearLeft, LatLng nearRight, LatLng farLeft, LatLng farRight) {
        this.nearLeft = nearLeft;
        this.nearRight = nearRight;
        this.farLeft = farLeft;
        this.farRight = farRight;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeParcelable(parcel, 2, nearLeft, flags, false);
        SafeParcelWriter.writeParcelable(parcel, 3, nearRight, flags, false);
        SafeParcelWriter.writeParcelable(parcel, 4, farLeft, flags, false);
        SafeParcelWriter.writeParcelable(parcel, 5, farRight, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    public static final Creator<VisibleRegion> CREATOR = new Creator<VisibleRegion>() {
        @Override
        public VisibleRegion createFromParcel(Parcel parcel) {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            LatLng[] corners = new LatLng[4];
            while (parcel.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(parcel);
                int id = SafeParcelReader.getFieldId(header);
                if (id >= 2 && id <= 5) {
                    corners[id - 2] = (LatLng) SafeParcelReader.createParcelable(parcel, header, LatLng.CREATOR);
                } else {
                    SafeParcelReader.skipUnknownField(parcel, header);
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new VisibleRegion(corners[0], corners[1], corners[2], corners[3]);
        }

        @Override
        public VisibleRegion[] newArray(int size) {
            return new VisibleRegion[size];
        }
    };
}
