/*
 * Turns incoming polyline click transactions into calls to onPolylineClick, passing the polyline
 * as a delegate; subclasses supply the handler.
 */
package maps.remote;

import android.os.Parcel;

import binder.ParcelCodec;
import binder.PolylineDelegate;
import binder.PolylineDelegateStub;
import binder.RemoteStub;

public abstract class PolylineClickListenerStub extends RemoteStub implements PolylineClickListener
{
	public PolylineClickListenerStub()
	{
		super("com.google.android.gms.maps.internal.IOnPolylineClickListener");
	}

	@Override
	public final boolean dispatchTransaction(final int code, final Parcel data, final Parcel reply, final int flags)
	{
		// Only code 1 is handled; its single binder argument is converted with
		// PolylineDelegateStub.asInterface.
		if (code == 1)
		{
			final PolylineDelegate polyline = PolylineDelegateStub.asInterface(data.readStrongBinder());
			// Runs after the argument is read and before the callback, the same order used by the
			// other listener stubs.
			ParcelCodec.finishRead(data);
			this.onPolylineClick(polyline);
			reply.writeNoException();
			return true;
		}

		// Unknown codes return false without writing anything to reply.
		return false;
	}
}
