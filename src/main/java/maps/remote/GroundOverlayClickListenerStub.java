/*
 * Turns transaction code 1 into a call to onGroundOverlayClick, converting the single binder
 * argument into a GroundOverlayDelegate; subclasses supply the handler.
 */
package maps.remote;

import android.os.Parcel;

import binder.ParcelCodec;
import binder.GroundOverlayDelegate;
import binder.GroundOverlayDelegateStub;
import binder.RemoteStub;

public abstract class GroundOverlayClickListenerStub extends RemoteStub implements GroundOverlayClickListener
{
	public GroundOverlayClickListenerStub()
	{
		super("com.google.android.gms.maps.internal.IOnGroundOverlayClickListener");
	}

	@Override
	public final boolean dispatchTransaction(final int code, final Parcel data, final Parcel reply, final int flags)
	{
		if (code == 1)
		{
			// Reading the argument, calling finishRead, invoking the callback and then writing the
			// reply follows the same order as the other listener stubs.
			final GroundOverlayDelegate groundOverlay = GroundOverlayDelegateStub.asInterface(data.readStrongBinder());
			ParcelCodec.finishRead(data);
			this.onGroundOverlayClick(groundOverlay);
			reply.writeNoException();
			return true;
		}

		return false;
	}
}
