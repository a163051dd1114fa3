// Stand-in for the Play-services app's side of IGoogleLocationManagerService. It serves the
// settings check (code 63): the answer comes from the device's LocationManager, which Robolectric
// hosts, and goes back one-way through the ISettingsCallbacks binder in the call. Other codes are
// not served.
package com.google.android.gms.location.internal;

import android.content.Context;
import android.location.LocationManager;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;

public final class GoogleLocationManagerService extends Binder {
    private static final String DESCRIPTOR = "com.google.android.gms.location.internal.IGoogleLocationManagerService";
    private static final String SETTINGS_CALLBACKS = "com.google.android.gms.location.internal.ISettingsCallbacks";

    private final Context context;

    public GoogleLocationManagerService(Context context) {
        this.context = context;
        // No local interface: callers in this process go through a proxy and real parcels.
        attachInterface(null, DESCRIPTOR);
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 63) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        LocationSettingsRequest request = data.readInt() != 0 ? LocationSettingsRequest.CREATOR.createFromParcel(data) : null;
        IBinder callback = data.readStrongBinder();
        data.readString();
        Parcel answer = Parcel.obtain();
        try {
            answer.writeInterfaceToken(SETTINGS_CALLBACKS);
            answer.writeInt(1);
            check(request).writeToParcel(answer, 0);
            callback.transact(1, answer, null, IBinder.FLAG_ONEWAY);
        } finally {
            answer.recycle();
        }
        return true;
    }

    /**
     * High accuracy (100) needs GPS; balanced (102) and low power (104) need network location;
     * passive (105) needs nothing. A provider that is present but off asks for the user's
     * resolution (6, RESOLUTION_REQUIRED); a missing one cannot be fixed (8502,
     * SETTINGS_CHANGE_UNAVAILABLE).
     */
    private LocationSettingsResult check(LocationSettingsRequest request) {
        LocationManager manager = context.getSystemService(LocationManager.class);
        boolean enabled = manager.isLocationEnabled();
        boolean gpsPresent = manager.getAllProviders().contains(LocationManager.GPS_PROVIDER);
        boolean networkPresent = manager.getAllProviders().contains(LocationManager.NETWORK_PROVIDER);
        boolean gpsUsable = enabled && gpsPresent && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean networkUsable = enabled && networkPresent && manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        boolean needGps = false;
        boolean needNetwork = false;
        if (request != null) {
            for (LocationRequest locationRequest : request.getLocationRequests()) {
                int priority = locationRequest.getPriority();
                needGps |= priority == 100;
                needNetwork |= priority == 102 || priority == 104;
            }
        }
        boolean usable = (!needGps || gpsUsable) && (!needNetwork || networkUsable);
        boolean present = (!needGps || gpsPresent) && (!needNetwork || networkPresent);
        Status status = usable ? new Status(0)
                : present ? new Status(6, "RESOLUTION_REQUIRED") : new Status(8502, "SETTINGS_CHANGE_UNAVAILABLE");
        return new LocationSettingsResult(status, new LocationSettingsStates(gpsUsable, networkUsable, gpsPresent, networkPresent));
    }
}
