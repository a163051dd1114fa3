/*
 * Receives the settings answer as a binder transaction under the interface descriptor passed to
 * BinderStub: code 1 is decoded into a LocationSettingsResult and handed to
 * onLocationSettingsResult, which subclasses supply.
 */
package location.internal;

import android.os.Parcel;

import com.google.android.gms.location.LocationSettingsResult;

public abstract class SettingsResultStub extends BinderStub implements SettingsResultCallback {
   public SettingsResultStub() {
      super("com.google.android.gms.location.internal.ISettingsCallbacks");
   }

   @Override
   public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
      if(code == 1) {
         LocationSettingsResult result = (LocationSettingsResult)ParcelHelper.readTypedObject(data, LocationSettingsResult.CREATOR);
         ParcelHelper.enforceNoDataAvail(data);
         this.onLocationSettingsResult(result);
         return true;
      }

      // Other codes are not handled here and report false.
      return false;
   }
}
