/*
 * Callback interface that delivers an android Location and may throw RemoteException.
 */
package maps.remote;

import android.location.Location;
import android.os.IInterface;
import android.os.RemoteException;

public interface LocationChangeListener extends IInterface
{
	void onLocationChanged(Location location) throws RemoteException;
}
