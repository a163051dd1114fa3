/*
 * Interface for converting between map coordinates and screen positions and for reading the
 * visible region; screen positions travel as ObjectWrapper values.
 */
package maps.remote;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.VisibleRegion;

import wrapper.ObjectWrapper;

public interface ProjectionDelegate extends IInterface
{
	VisibleRegion getVisibleRegion() throws RemoteException;

	LatLng fromScreenLocation(ObjectWrapper screenLocation) throws RemoteException;

	ObjectWrapper toScreenLocation(LatLng latLng) throws RemoteException;
}
