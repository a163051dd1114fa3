/*
 * Binder callback interface with a single no-argument method, onCameraMove.
 */
package maps.remote;

import android.os.IInterface;

public interface CameraMoveListener extends IInterface
{
	void onCameraMove();
}
