/*
 * Package-private forwarding layer: each static method passes its arguments straight to the
 * matching ParcelCodec call, so the binder stubs here can use AIDL-style names for typed objects,
 * interfaces and the end-of-data check.
 */
package location.internal;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

import binder.ParcelCodec;

/**
 * The location shims' names for the shared parcel helpers in ParcelCodec.
 */
final class ParcelHelper {
   private ParcelHelper() {
   }

   static void writeTypedObject(Parcel data, Parcelable value) {
      ParcelCodec.writeParcelable(data, value);
   }

   static Object readTypedObject(Parcel data, Parcelable.Creator creator) {
      return ParcelCodec.readParcelable(data, creator);
   }

   static void writeStrongInterface(Parcel data, IInterface value) {
      ParcelCodec.writeInterface(data, value);
   }

   static void enforceNoDataAvail(Parcel data) {
      ParcelCodec.finishRead(data);
   }
}
