/*
 * Builds the calling side of a binder interface for a subclass proxy. obtainParcel starts each
 * request with the descriptor's interface token. The two transact helpers send the request and
 * wait for the reply, and they turn an exception that the remote side wrote into one thrown here.
 * Both helpers always recycle the request; only a reply from transactAndRead passes to the caller.
 */
package binder;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Base of the calling side of a binder interface: every request parcel starts with the
 * descriptor's interface token, and every call waits for the remote side's reply.
 */
public class RemoteProxy implements IInterface
{
	private final IBinder remote;
	private final String descriptor;

	protected RemoteProxy(final IBinder remote, final String descriptor)
	{
		this.remote = remote;
		this.descriptor = descriptor;
	}

	@Override
	public IBinder asBinder()
	{
		return this.remote;
	}

	protected final Parcel obtainParcel()
	{
		final Parcel data = Parcel.obtain();
		// The receiving RemoteStub checks this token with enforceInterface, so a request built
		// without obtainParcel is refused there.
		data.writeInterfaceToken(this.descriptor);
		return data;
	}

	/**
	 * Sends the call and returns the reply, positioned after the remote side's exception header;
	 * the caller recycles it. The request parcel is recycled here.
	 */
	protected final Parcel transactAndRead(final int code, final Parcel data) throws RemoteException
	{
		final Parcel reply = Parcel.obtain();
		try
		{
			// Flags 0 makes a two-way call, so transact blocks until the remote side has written
			// the reply.
			this.remote.transact(code, data, reply, 0);
			reply.readException();
			return reply;
		}
		catch (final RuntimeException e)
		{
			// The reply is recycled only on failure, because on success it belongs to the caller.
			reply.recycle();
			throw e;
		}
		finally
		{
			data.recycle();
		}
	}

	/**
	 * Sends the call for a method that returns nothing; an exception the remote side wrote is
	 * thrown here.
	 */
	protected final void transactNoReply(final int code, final Parcel data) throws RemoteException
	{
		final Parcel reply = Parcel.obtain();
		try
		{
			this.remote.transact(code, data, reply, 0);
			reply.readException();
		}
		finally
		{
			data.recycle();
			reply.recycle();
		}
	}
}
