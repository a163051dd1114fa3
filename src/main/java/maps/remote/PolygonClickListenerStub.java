package maps.remote;

import android.os.Parcel;

import binder.DefaultListener;
import binder.NonceResult;
import binder.NonceResultStub;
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
		// NonceResultStub.asInterface.
		if (code == 1)
		{
			final NonceResult p1 = NonceResultStub.asInterface(data.readStrongBinder());
			DefaultListener.finishRead(data);
			this.onPolygonClick(p1);
			// Success is reported only after onPolygonClick returns without throwing.
			reply.writeNoException();
			return true;
		}

		return false;
	}
}
