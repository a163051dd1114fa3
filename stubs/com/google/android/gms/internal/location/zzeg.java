// Stand-in for com.google.android.gms.internal.location.zzeg (Play services location, minified
// name): the internal wrapper of a LocationRequest, parcelled as a SafeParcelable (field 1 the
// request).
package com.google.android.gms.internal.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.location.LocationRequest;

public final class zzeg implements Parcelable {
    public final LocationRequest request;

    public zzeg(LocationRequest request) {
        this.request = request;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeParcelable(parcel, 1, request, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    public static final Creator<zzeg> CREATOR = new Creator<zzeg>() {
        @Override
        public zzeg createFromParcel(Parcel parcel) {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            LocationRequest request = null;
            while (parcel.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(parcel);
                if (SafeParcelReader.getFieldId(header) == 1) {
                    request = (LocationRequest) SafeParcelReader.createParcelable(parcel, header, LocationRequest.CREATOR);
                } else {
                    SafeParcelReader.skipUnknownField(parcel, header);
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new zzeg(request);
        }

        @Override
        public zzeg[] newArray(int size) {
            return new zzeg[size];
        }
    };
}
