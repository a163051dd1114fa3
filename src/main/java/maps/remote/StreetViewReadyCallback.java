/*
 * Callback interface whose single method receives the ready panorama as a delegate.
 */
package maps.remote;

import android.os.IInterface;

public interface StreetViewReadyCallback extends IInterface
{
	void onStreetViewPanoramaReady(StreetViewPanoramaDelegate panorama);
}
