/*
 * Turns transaction code 1 into a call to onCircleClick, converting the single binder argument
 * into a CircleDelegate; subclasses supply the handler.
 */
package maps.remote;

import android.os.Parcel;

import binder.CircleDelegate;
import binder.CircleDelegateStub;
import binder.ParcelCodec;
import binder.RemoteStub;

public abstract class CircleClickListenerStub extends RemoteStub implements CircleClickListener
{
	public CircleClickListenerStub()
	{
		super("com.google.android.gms.maps.internal.IOnCircleClickListener");
	}

	@Override
	public final boolean dispatchTransaction(final int code, final Parcel data, final Parcel reply, final int flags)
	{
		if (code == 1)
		{
			// The binder is converted before finishRead runs, so the argument is fully read before
			// the callback runs.
			final CircleDelegate circle = CircleDelegateStub.asInterface(data.readStrongBinder());
			ParcelCodec.finishRead(data);
			this.onCircleClick(circle);
			reply.writeNoException();
			return true;
		}

		return false;
	}
}
