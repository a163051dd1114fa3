// Stand-in for com.google.android.gms.internal.location.zzei (Play services location, minified
// name): a location-updates request to the service, parcelled as a SafeParcelable (fields 1
// operation, 2 request, 3 listener binder, 4 pending intent, 5 callback binder, 6 third binder,
// 8 tag); location.internal.LocationRequestCreator reads it back.
package com.google.android.gms.internal.location;

import android.app.PendingIntent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class zzei implements Parcelable {
    public final int operation;
    public final zzeg request;
    public final IBinder listener;
    public final IBinder callback;
    public final PendingIntent pendingIntent;
    public final IBinder third;
    public final String tag;

    public zzei(int operation, zzeg request, IBinder listener, IBinder callback, PendingIntent pendingIntent, IBinder third, String tag) {
        this.operation = operation;
        this.request = request;
        this.listener = listener;
        this.callback = callback;
        this.pendingIntent = pendingIntent;
        this.third = third;
        this.tag = tag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, operation);
        SafeParcelWriter.writeParcelable(parcel, 2, request, flags, false);
        SafeParcelWriter.writeIBinder(parcel, 3, listener, false);
        SafeParcelWriter.writeParcelable(parcel, 4, pendingIntent, flags, false);
        SafeParcelWriter.writeIBinder(parcel, 5, callback, false);
        SafeParcelWriter.writeIBinder(parcel, 6, third, false);
        SafeParcelWriter.writeString(parcel, 8, tag, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
