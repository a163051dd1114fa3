/*
 * Receives incoming binder transactions for the camera-move callback and turns transaction code 1,
 * which carries no arguments, into a call to onCameraMove, which subclasses implement.
 */
package maps.remote;

import android.os.Parcel;

import binder.RemoteStub;

public abstract class CameraMoveListenerStub extends RemoteStub implements CameraMoveListener
{
	public CameraMoveListenerStub()
	{
		super("com.google.android.gms.maps.internal.IOnCameraMoveListener");
	}

	@Override
	public final boolean dispatchTransaction(final int code, final Parcel data, final Parcel reply, final int flags)
	{
		if (code == 1)
		{
			this.onCameraMove();
			reply.writeNoException();
			return true;
		}

		return false;
	}
}
