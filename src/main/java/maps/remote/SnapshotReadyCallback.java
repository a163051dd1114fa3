/*
 * Callback interface for a finished snapshot, delivered either as a Bitmap or as an ObjectWrapper.
 */
package maps.remote;

import android.graphics.Bitmap;
import android.os.IInterface;

import wrapper.ObjectWrapper;

public interface SnapshotReadyCallback extends IInterface
{
	void onSnapshotReady(Bitmap bitmap);

	void onSnapshotWrapped(ObjectWrapper wrapper);
}
