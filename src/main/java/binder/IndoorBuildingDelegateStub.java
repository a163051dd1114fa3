/*
 * Binder plumbing for the indoor building interface. The stub registers under the interface
 * descriptor, and asInterface returns the in-process object when there is one or else a proxy over
 * the binder. Incoming transactions are not handled.
 */
package binder;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

/**
 * Local side of the indoor building interface; asInterface turns a received binder into an IndoorBuildingDelegate.
 */
public abstract class IndoorBuildingDelegateStub extends RemoteStub implements IndoorBuildingDelegate
{
	/**
	 * The one descriptor shared by the stub, the local lookup and the proxy, so all three name the
	 * same interface.
	 */
	static final String DESCRIPTOR = "com.google.android.gms.maps.model.internal.IIndoorBuildingDelegate";

	public IndoorBuildingDelegateStub()
	{
		super(DESCRIPTOR);
	}

	/**
	 * Null for a null binder; the local object itself when it lives in this process, else a proxy.
	 */
	public static IndoorBuildingDelegate asInterface(final IBinder binder)
	{
		if (binder == null)
			return null;
		// Returns an object only for a binder created in this process and attached under this
		// descriptor.
		final IInterface local = binder.queryLocalInterface(DESCRIPTOR);
		if (local instanceof IndoorBuildingDelegate)
			return (IndoorBuildingDelegate) local;
		return new Proxy(binder);
	}

	@Override
	public boolean dispatchTransaction(final int code, final Parcel data, final Parcel reply, final int flags)
	{
		// The interface declares no calls that this app makes or serves.
		return false;
	}

	/**
	 * Wraps the remote binder with no calls of its own, since the interface declares none.
	 */
	static final class Proxy extends RemoteProxy implements IndoorBuildingDelegate
	{
		Proxy(final IBinder remote)
		{
			super(remote, DESCRIPTOR);
		}
	}
}
