/*
 * Declares the remote location manager operations: current and last location, continuous updates,
 * samples, settings checks, flushes, geofences and a raw client request.
 * GoogleLocationManagerProxy implements each one as a binder transaction. Results come back either
 * as return values or through one of three callback interfaces.
 */
package location.internal;

import android.app.PendingIntent;
import android.location.Location;
import android.os.IInterface;

import com.google.android.gms.common.internal.ICancelToken;
import com.google.android.gms.internal.location.zzee;
import com.google.android.gms.internal.location.zzei;
import com.google.android.gms.internal.location.zzem;
import com.google.android.gms.location.CurrentLocationRequest;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LastLocationRequest;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;

import api.StatusCallback;

public interface LocationManagerService extends IInterface {
   /**
    * The returned ICancelToken is read from the reply and lets the caller cancel the pending
    * request.
    */
   ICancelToken getCurrentLocation(CurrentLocationRequest request, LocationStatusCallback callback);

   ICancelToken getCurrentLocationInfo(CurrentLocationRequest request, zzee info);

   void getLastLocationInfo(LastLocationRequest request, zzee info);

   /**
    * Takes no arguments and is the only method that returns a Location directly.
    */
   Location getLastLocation();

   void getLastLocationWithCallback(LastLocationRequest request, LocationStatusCallback callback);

   void requestLocationUpdates(zzee info, LocationRequest request, StatusCallback callback);

   void requestLocationUpdatesLegacy(zzee info, StatusCallback callback);

   void requestLocationSamples(zzem request, ResultCallback callback);

   void checkLocationSettings(LocationSettingsRequest request, SettingsResultCallback callback, String value);

   void flushLocations(zzem request, StatusCallback callback);

   void addGeofences(GeofencingRequest request, PendingIntent intent, StatusCallback callback);

   void removeGeofences(GeofencingRequest request, PendingIntent intent, ResultCallback callback);

   void sendClientRequest(zzei request);
}
