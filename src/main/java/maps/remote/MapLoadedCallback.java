/*
 * Binder callback interface with a single no-argument method, onMapLoaded.
 */
package maps.remote;

import android.os.IInterface;

public interface MapLoadedCallback extends IInterface
{
	void onMapLoaded();
}
