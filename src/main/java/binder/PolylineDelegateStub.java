/*
 * Binder plumbing for the polyline interface. The stub registers under the interface descriptor,
 * and asInterface returns the in-process object when there is one or else a proxy over the binder.
 * Incoming transactions go unhandled.
 */
package binder;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

/**
 * Local side of the polyline interface; asInterface turns a received binder into a PolylineDelegate.
 */
public abstract class PolylineDelegateStub extends RemoteStub implements PolylineDelegate
{
	/**
	 * The same string is used for the local lookup in asInterface and for the proxy, so both sides
	 * match on it.
	 */
	static final String DESCRIPTOR = "com.google.android.gms.maps.model.internal.IPolylineDelegate";

	public PolylineDelegateStub()
	{
		super(DESCRIPTOR);
	}

	/**
	 * Null for a null binder; the local object itself when it lives in this process, else a proxy.
	 */
	public static PolylineDelegate asInterface(final IBinder binder)
	{
		if (binder == null)
			return null;
		// queryLocalInterface finds an object only when the binder belongs to this process and is
		// attached under this descriptor.
		final IInterface local = binder.queryLocalInterface(DESCRIPTOR);
		if (local instanceof PolylineDelegate)
			return (PolylineDelegate) local;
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
	static final class Proxy extends RemoteProxy implements PolylineDelegate
	{
		Proxy(final IBinder remote)
		{
			super(remote, DESCRIPTOR);
		}
	}
}
