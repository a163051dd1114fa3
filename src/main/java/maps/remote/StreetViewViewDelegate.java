/*
 * Lifecycle interface for a remote street view. The host forwards create, start, resume, pause,
 * destroy, low-memory and save-state events, fetches the view as an ObjectWrapper, and asks for
 * the panorama through a StreetViewReadyCallback.
 */
package maps.remote;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import wrapper.ObjectWrapper;

public interface StreetViewViewDelegate extends IInterface
{
	void onCreate(Bundle savedInstanceState) throws RemoteException;

	void onResume() throws RemoteException;

	void onPause() throws RemoteException;

	void onDestroy() throws RemoteException;

	void onLowMemory() throws RemoteException;

	void getStreetViewPanoramaAsync(StreetViewReadyCallback callback) throws RemoteException;

	ObjectWrapper getView() throws RemoteException;

	void onSaveInstanceState(Bundle outState) throws RemoteException;

	void onStart() throws RemoteException;
}
