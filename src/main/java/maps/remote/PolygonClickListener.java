/*
 * Callback interface whose single method receives a clicked polygon as a PolygonDelegate.
 */
package maps.remote;

import android.os.IInterface;

import binder.PolygonDelegate;

public interface PolygonClickListener extends IInterface
{
	void onPolygonClick(PolygonDelegate polygon);
}
