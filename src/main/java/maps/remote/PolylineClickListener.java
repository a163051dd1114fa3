/*
 * Callback interface whose single method receives a clicked polyline as a PolylineDelegate.
 */
package maps.remote;

import android.os.IInterface;

import binder.PolylineDelegate;

public interface PolylineClickListener extends IInterface
{
	void onPolylineClick(PolylineDelegate encoder);
}
