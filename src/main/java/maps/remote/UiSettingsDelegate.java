/*
 * Interface for switching map UI features from the client. It covers all gestures at once, the
 * scroll, zoom, tilt and rotate gestures one by one, zoom controls, compass, my-location button,
 * indoor level picker and map toolbar. The my-location button is the only setting whose state can
 * be read back.
 */
package maps.remote;

import android.os.IInterface;
import android.os.RemoteException;

public interface UiSettingsDelegate extends IInterface
{
	void setAllGesturesEnabled(boolean enabled) throws RemoteException;

	void setZoomControlsEnabled(boolean enabled) throws RemoteException;

	void setCompassEnabled(boolean enabled) throws RemoteException;

	void setMyLocationButtonEnabled(boolean enabled) throws RemoteException;

	void setScrollGesturesEnabled(boolean enabled) throws RemoteException;

	void setZoomGesturesEnabled(boolean enabled) throws RemoteException;

	void setTiltGesturesEnabled(boolean enabled) throws RemoteException;

	void setRotateGesturesEnabled(boolean enabled) throws RemoteException;

	boolean isMyLocationButtonEnabled() throws RemoteException;

	void setIndoorLevelPickerEnabled(boolean enabled) throws RemoteException;

	void setMapToolbarEnabled(boolean enabled) throws RemoteException;
}
