/*
 * Receives binder calls for a subclass. The constructor registers the stub under its descriptor,
 * and onTransact checks the interface token on every call code before handing the parcels to
 * dispatchTransaction.
 */
package binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Base of the receiving side of a binder interface. A call must carry the interface token of the
 * descriptor given here; the subclass then reads it in dispatchTransaction.
 */
public abstract class RemoteStub extends Binder implements IInterface
{
	protected RemoteStub(final String descriptor)
	{
		// Because the stub is attached under its descriptor, a caller in the same process can
		// query the descriptor and get this object directly.
		this.attachInterface(this, descriptor);
	}

	@Override
	public IBinder asBinder()
	{
		return this;
	}

	/**
	 * Returns false for a code the interface does not define.
	 */
	public abstract boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException;

	@Override
	protected boolean onTransact(final int code, final Parcel data, final Parcel reply, final int flags) throws RemoteException
	{
		// Codes above the call range are the system's own (ping, dump, interface query).
		if (code > IBinder.LAST_CALL_TRANSACTION)
		{
			// The base class answers the system codes it knows; a system code it does not handle
			// still reaches dispatchTransaction, with no token check.
			if (super.onTransact(code, data, reply, flags))
				return true;
		}
		else
			data.enforceInterface(this.getInterfaceDescriptor());

		return this.dispatchTransaction(code, data, reply, flags);
	}
}
