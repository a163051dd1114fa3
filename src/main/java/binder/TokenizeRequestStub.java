package binder;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

/**
 * Local side of the marker interface; asInterface turns a received binder into a TokenizeRequest.
 */
public abstract class TokenizeRequestStub extends RemoteStub implements TokenizeRequest
{
	static final String DESCRIPTOR = "com.google.android.gms.maps.model.internal.IMarkerDelegate";

	public TokenizeRequestStub()
	{
		super(DESCRIPTOR);
	}

	/**
	 * Null for a null binder; the local object itself when it lives in this process, else a proxy.
	 */
	public static TokenizeRequest asInterface(final IBinder binder)
	{
		if (binder == null)
			return null;
		final IInterface local = binder.queryLocalInterface(DESCRIPTOR);
		if (local instanceof TokenizeRequest)
			return (TokenizeRequest) local;
		return new Proxy(binder);
	}

	@Override
	public boolean dispatchTransaction(final int code, final Parcel data, final Parcel reply, final int flags)
	{
		// The interface declares no calls that this app makes or serves.
		return false;
	}

	static final class Proxy extends RemoteProxy implements TokenizeRequest
	{
		Proxy(final IBinder remote)
		{
			super(remote, DESCRIPTOR);
		}
	}
}
