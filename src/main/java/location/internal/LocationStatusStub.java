/*
 * Receiving end of the status callback. It decodes incoming binder transactions and forwards them
 * to onLocationStatus, which subclasses implement.
 */
package location.internal;

import android.location.Location;
import android.os.Parcel;

import com.google.android.gms.common.api.Status;

public abstract class LocationStatusStub extends BinderStub implements LocationStatusCallback {
   public LocationStatusStub() {
      super("com.google.android.gms.location.internal.ILocationStatusCallback");
   }

   @Override
   public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
      if(code == 1) {
         Status status = (Status)ParcelHelper.readTypedObject(data, Status.CREATOR);
         Location location = (Location)ParcelHelper.readTypedObject(data, Location.CREATOR);
         // Status must be read before Location to match the sender's order, and enforceNoDataAvail
         // then checks that nothing trails them.
         ParcelHelper.enforceNoDataAvail(data);
         this.onLocationStatus(status, location);
         return true;
      }

      // Any code other than 1 is left unhandled.
      return false;
   }
}
