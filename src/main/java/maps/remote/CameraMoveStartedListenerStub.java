/*
 * Turns transaction code 1 into a call to onCameraMoveStarted, passing the one integer read from
 * the request parcel.
 */
package maps.remote;

import android.os.Parcel;

import binder.ParcelCodec;
import binder.RemoteStub;

public abstract class CameraMoveStartedListenerStub extends RemoteStub implements CameraMoveStartedListener
{
	public CameraMoveStartedListenerStub()
	{
		super("com.google.android.gms.maps.internal.IOnCameraMoveStartedListener");
	}

	@Override
	public final boolean dispatchTransaction(final int code, final Parcel data, final Parcel reply, final int flags)
	{
		if (code == 1)
		{
			// The reason is the only argument and is read before finishRead and the callback.
			final int reason = data.readInt();
			ParcelCodec.finishRead(data);
			this.onCameraMoveStarted(reason);
			reply.writeNoException();
			return true;
		}

		return false;
	}
}
