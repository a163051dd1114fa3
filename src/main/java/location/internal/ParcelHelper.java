package location.internal;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

import binder.DefaultListener;

/**
 * The location shims' names for the shared parcel helpers in DefaultListener.
 */
final class ParcelHelper {
   private ParcelHelper() {
   }

   static void writeTypedObject(Parcel data, Parcelable value) {
      DefaultListener.writeParcelable(data, value);
   }

   static Object readTypedObject(Parcel data, Parcelable.Creator creator) {
      return DefaultListener.readParcelable(data, creator);
   }

   static void writeStrongInterface(Parcel data, IInterface value) {
      DefaultListener.writeInterface(data, value);
   }

   static void enforceNoDataAvail(Parcel data) {
      DefaultListener.finishRead(data);
   }
}
