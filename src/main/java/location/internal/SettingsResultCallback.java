/*
 * Being an IInterface, an implementation can be sent to the service as a binder and called back
 * with the decoded result.
 */
package location.internal;

import android.os.IInterface;

import com.google.android.gms.location.LocationSettingsResult;

public interface SettingsResultCallback extends IInterface {
   /**
    * SettingsResultStub calls this for transaction code 1 with the service's answer to
    * checkLocationSettings.
    */
   void onLocationSettingsResult(LocationSettingsResult result);
}
