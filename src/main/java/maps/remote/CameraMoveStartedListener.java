/*
 * Callback interface whose single method receives an integer reason from the caller.
 */
package maps.remote;

import android.os.IInterface;

public interface CameraMoveStartedListener extends IInterface
{
	void onCameraMoveStarted(int reason);
}
