/*
 * Binder callback interface with a single no-argument method, onCameraIdle.
 */
package maps.remote;

import android.os.IInterface;

public interface CameraIdleListener extends IInterface
{
	void onCameraIdle();
}
