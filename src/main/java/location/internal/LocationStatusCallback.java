/*
 * Binder callback interface that receives a Status together with a Location.
 */
package location.internal;

import android.location.Location;
import android.os.IInterface;

import com.google.android.gms.common.api.Status;

public interface LocationStatusCallback extends IInterface {
   void onLocationStatus(Status status, Location location);
}
