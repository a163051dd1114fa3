/*
 * Turns incoming info-window long-click transactions into calls to onInfoWindowLongClick, passing
 * the marker as a MarkerDelegate; subclasses supply the handler.
 */
package maps.remote;

import android.os.Parcel;

import binder.ParcelCodec;
import binder.RemoteStub;
import binder.MarkerDelegate;
import binder.MarkerDelegateStub;

public abstract class InfoWindowLongClickListenerStub extends RemoteStub implements InfoWindowLongClickListener
{
	public InfoWindowLongClickListenerStub()
	{
		super("com.google.android.gms.maps.internal.IOnInfoWindowLongClickListener");
	}

	@Override
	public final boolean dispatchTransaction(final int code, final Parcel data, final Parcel reply, final int flags)
	{
		// Only code 1 is handled; its single binder argument is converted with
		// MarkerDelegateStub.asInterface.
		if (code == 1)
		{
			final MarkerDelegate marker = MarkerDelegateStub.asInterface(data.readStrongBinder());
			// Runs after the marker is read and before the callback, matching the order the other
			// stubs use.
			ParcelCodec.finishRead(data);
			this.onInfoWindowLongClick(marker);
			reply.writeNoException();
			return true;
		}

		// Unknown codes return false without writing anything to reply.
		return false;
	}
}
