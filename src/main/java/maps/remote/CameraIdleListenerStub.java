/*
 * Receives incoming binder transactions for the camera-idle callback and turns transaction code 1,
 * which carries no arguments, into a call to onCameraIdle, which subclasses implement.
 */
package maps.remote;

import android.os.Parcel;

import binder.RemoteStub;

public abstract class CameraIdleListenerStub extends RemoteStub implements CameraIdleListener
{
	public CameraIdleListenerStub()
	{
		super("com.google.android.gms.maps.internal.IOnCameraIdleListener");
	}

	@Override
	public final boolean dispatchTransaction(final int code, final Parcel data, final Parcel reply, final int flags)
	{
		if (code == 1)
		{
			this.onCameraIdle();
			reply.writeNoException();
			return true;
		}

		return false;
	}
}
