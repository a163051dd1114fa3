/*
 * Binder plumbing for the marker interface. The stub registers under the interface descriptor,
 * asInterface picks the local object or a proxy, and incoming transactions go unhandled.
 */
package binder;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

/**
 * Local side of the marker interface; asInterface turns a received binder into a MarkerDelegate.
 */
public abstract class MarkerDelegateStub extends RemoteStub implements MarkerDelegate
{
	/**
	 * The same string is used for the local lookup in asInterface and for the proxy, so both sides
	 * match on it.
	 */
	static final String DESCRIPTOR = "com.google.android.gms.maps.model.internal.IMarkerDelegate";

	public MarkerDelegateStub()
	{
		super(DESCRIPTOR);
	}

	/**
	 * Null for a null binder; the local object itself when it lives in this process, else a proxy.
	 */
	public static MarkerDelegate asInterface(final IBinder binder)
	{
		if (binder == null)
			return null;
		// queryLocalInterface finds an object only when the binder belongs to this process and is
		// attached under this descriptor.
		final IInterface local = binder.queryLocalInterface(DESCRIPTOR);
		if (local instanceof MarkerDelegate)
			return (MarkerDelegate) local;
		return new Proxy(binder);
	}

	@Override
	public boolean dispatchTransaction(final int code, final Parcel data, final Parcel reply, final int flags)
	{
		// The interface declares no calls that this app makes or serves.
		return false;
	}

	/**
	 * The proxy only wraps the remote binder and adds no calls, in line with the empty interface.
	 */
	static final class Proxy extends RemoteProxy implements MarkerDelegate
	{
		Proxy(final IBinder remote)
		{
			super(remote, DESCRIPTOR);
		}
	}
}
