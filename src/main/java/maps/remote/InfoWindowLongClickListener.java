/*
 * Callback interface whose single method receives the marker whose info window was long-clicked.
 */
package maps.remote;

import android.os.IInterface;

import binder.MarkerDelegate;

public interface InfoWindowLongClickListener extends IInterface
{
	void onInfoWindowLongClick(MarkerDelegate marker);
}
