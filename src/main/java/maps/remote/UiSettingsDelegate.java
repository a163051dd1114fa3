package maps.remote;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Setters send one boolean each and return nothing; only isMyLocationButtonEnabled reads a value
 * back.
 */
public interface UiSettingsDelegate extends IInterface
{
	void setAllGesturesEnabled(boolean p1) throws RemoteException;

	void setZoomControlsEnabled(boolean p1) throws RemoteException;

	void setCompassEnabled(boolean p1) throws RemoteException;

	void setMyLocationButtonEnabled(boolean p1) throws RemoteException;

	void setScrollGesturesEnabled(boolean p1) throws RemoteException;

	void setZoomGesturesEnabled(boolean p1) throws RemoteException;

	void setTiltGesturesEnabled(boolean p1) throws RemoteException;

	void setRotateGesturesEnabled(boolean p1) throws RemoteException;

	boolean isMyLocationButtonEnabled() throws RemoteException;

	void setIndoorLevelPickerEnabled(boolean p1) throws RemoteException;

	void setMapToolbarEnabled(boolean p1) throws RemoteException;
}
