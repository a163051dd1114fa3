/*
 * Client-side binder proxy for the location manager service named by the descriptor passed to
 * BinderProxy. Every method follows one pattern: obtain a parcel, write the arguments in a fixed
 * order with ParcelHelper, then transact with a per-method code. Calls that return a value use
 * transactAndReadReply, read the result and recycle the reply, while the rest use
 * transactWithoutReply. The write order and the codes must match what the remote service reads, so
 * reordering arguments or changing a code breaks the call.
 */
package location.internal;

import android.app.PendingIntent;
import android.location.Location;
import android.os.IBinder;
import android.os.Parcel;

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

public final class GoogleLocationManagerProxy extends BinderProxy implements LocationManagerService {
   public GoogleLocationManagerProxy(IBinder binder) {
      super(binder, "com.google.android.gms.location.internal.IGoogleLocationManagerService");
   }

   @Override
   public final ICancelToken getCurrentLocation(CurrentLocationRequest request, LocationStatusCallback callback) {
      Parcel data = this.obtainParcel();
      ParcelHelper.writeTypedObject(data, request);
      ParcelHelper.writeStrongInterface(data, callback);
      // The token must be read from the reply before recycle() returns the parcel to the pool.
      Parcel reply = this.transactAndReadReply(87, data);
      ICancelToken token = ICancelToken.Stub.asInterface(reply.readStrongBinder());
      reply.recycle();
      return token;
   }

   @Override
   public final ICancelToken getCurrentLocationInfo(CurrentLocationRequest request, zzee info) {
      Parcel data = this.obtainParcel();
      ParcelHelper.writeTypedObject(data, request);
      ParcelHelper.writeTypedObject(data, info);
      Parcel reply = this.transactAndReadReply(92, data);
      ICancelToken token = ICancelToken.Stub.asInterface(reply.readStrongBinder());
      reply.recycle();
      return token;
   }

   @Override
   public final void getLastLocationInfo(LastLocationRequest request, zzee info) {
      Parcel data = this.obtainParcel();
      ParcelHelper.writeTypedObject(data, request);
      ParcelHelper.writeTypedObject(data, info);
      this.transactWithoutReply(90, data);
   }

   @Override
   public final Location getLastLocation() {
      // An empty argument parcel is sent, and the reply carries a typed Location.
      Parcel reply = this.transactAndReadReply(7, this.obtainParcel());
      // The Location is decoded before the reply is recycled, for the same reason as the cancel
      // token.
      Location location = (Location)ParcelHelper.readTypedObject(reply, Location.CREATOR);
      reply.recycle();
      return location;
   }

   @Override
   public final void getLastLocationWithCallback(LastLocationRequest request, LocationStatusCallback callback) {
      Parcel data = this.obtainParcel();
      ParcelHelper.writeTypedObject(data, request);
      ParcelHelper.writeStrongInterface(data, callback);
      this.transactWithoutReply(82, data);
   }

   @Override
   public final void requestLocationUpdates(zzee info, LocationRequest request, StatusCallback callback) {
      Parcel data = this.obtainParcel();
      ParcelHelper.writeTypedObject(data, info);
      ParcelHelper.writeTypedObject(data, request);
      // Callbacks travel as strong binders written after the typed objects, so the service can
      // call back into this process.
      ParcelHelper.writeStrongInterface(data, callback);
      this.transactWithoutReply(88, data);
   }

   @Override
   public final void requestLocationUpdatesLegacy(zzee info, StatusCallback callback) {
      Parcel data = this.obtainParcel();
      ParcelHelper.writeTypedObject(data, info);
      ParcelHelper.writeStrongInterface(data, callback);
      this.transactWithoutReply(89, data);
   }

   @Override
   public final void requestLocationSamples(zzem request, ResultCallback callback) {
      Parcel data = this.obtainParcel();
      ParcelHelper.writeTypedObject(data, request);
      ParcelHelper.writeStrongInterface(data, callback);
      this.transactWithoutReply(74, data);
   }

   @Override
   public final void checkLocationSettings(LocationSettingsRequest request, SettingsResultCallback callback, String value) {
      Parcel data = this.obtainParcel();
      ParcelHelper.writeTypedObject(data, request);
      ParcelHelper.writeStrongInterface(data, callback);
      // The extra string is written directly with writeString after the callback, not through
      // ParcelHelper, and it is the last argument.
      data.writeString(value);
      this.transactWithoutReply(63, data);
   }

   @Override
   public final void flushLocations(zzem request, StatusCallback callback) {
      Parcel data = this.obtainParcel();
      ParcelHelper.writeTypedObject(data, request);
      ParcelHelper.writeStrongInterface(data, callback);
      this.transactWithoutReply(98, data);
   }

   @Override
   public final void addGeofences(GeofencingRequest request, PendingIntent intent, StatusCallback callback) {
      Parcel data = this.obtainParcel();
      ParcelHelper.writeTypedObject(data, request);
      // The PendingIntent sits between the request and the callback. Both geofence calls use this
      // order but differ in callback type and code.
      ParcelHelper.writeTypedObject(data, intent);
      ParcelHelper.writeStrongInterface(data, callback);
      this.transactWithoutReply(97, data);
   }

   @Override
   public final void removeGeofences(GeofencingRequest request, PendingIntent intent, ResultCallback callback) {
      Parcel data = this.obtainParcel();
      ParcelHelper.writeTypedObject(data, request);
      ParcelHelper.writeTypedObject(data, intent);
      ParcelHelper.writeStrongInterface(data, callback);
      this.transactWithoutReply(57, data);
   }

   @Override
   public final void sendClientRequest(zzei request) {
      Parcel data = this.obtainParcel();
      ParcelHelper.writeTypedObject(data, request);
      // Only the request is sent, with no callback and no reply.
      this.transactWithoutReply(59, data);
   }
}
