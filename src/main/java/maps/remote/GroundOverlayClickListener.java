/*
 * Callback interface whose single method receives a clicked ground overlay as a delegate.
 */
package maps.remote;

import android.os.IInterface;

import binder.GroundOverlayDelegate;

public interface GroundOverlayClickListener extends IInterface
{
	void onGroundOverlayClick(GroundOverlayDelegate groundOverlay);
}
