/*
 * Dispatches two argument-free transaction codes onto CancelableCallback: code 1 calls onFinish
 * and code 2 calls onCancel.
 */
package maps.remote;

import android.os.Parcel;

import binder.RemoteStub;

public abstract class CancelableCallbackStub extends RemoteStub implements CancelableCallback
{
	public CancelableCallbackStub()
	{
		super("com.google.android.gms.maps.internal.ICancelableCallback");
	}

	@Override
	public final boolean dispatchTransaction(final int code, final Parcel data, final Parcel reply, final int flags)
	{
		switch (code)
		{
		case 1:
			this.onFinish();
			break;
		case 2:
			this.onCancel();
			break;
		default:
			return false;
		}

		// Shared by both handled codes; any other code has already returned false without writing
		// to reply.
		reply.writeNoException();
		return true;
	}
}
