/*
 * Callback interface whose single method receives the marker whose info window was clicked.
 */
package maps.remote;

import android.os.IInterface;

import binder.MarkerDelegate;

public interface InfoWindowClickListener extends IInterface
{
	void onInfoWindowClick(MarkerDelegate marker);
}
