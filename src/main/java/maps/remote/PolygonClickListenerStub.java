/*
 * Turns incoming polygon click transactions into calls to onPolygonClick, passing the polygon as a
 * delegate; subclasses supply the handler.
 */
package maps.remote;

import android.os.Parcel;

import binder.ParcelCodec;
import binder.PolygonDelegate;
import binder.PolygonDelegateStub;
import binder.RemoteStub;

public abstract class PolygonClickListenerStub extends RemoteStub implements PolygonClickListener
{
	public PolygonClickListenerStub()
	{
		super("com.google.android.gms.maps.internal.IOnPolygonClickListener");
	}

	@Override
	public final boolean dispatchTransaction(final int code, final Parcel data, final Parcel reply, final int flags)
	{
		// Only code 1 is handled; its single binder argument is converted with
		// PolygonDelegateStub.asInterface.
		if (code == 1)
		{
			final PolygonDelegate polygon = PolygonDelegateStub.asInterface(data.readStrongBinder());
			// Runs after the argument is read and before the callback, the same order used by the
			// other listener stubs.
			ParcelCodec.finishRead(data);
			this.onPolygonClick(polygon);
			reply.writeNoException();
			return true;
		}

		// Unknown codes return false without writing anything to reply.
		return false;
	}
}
