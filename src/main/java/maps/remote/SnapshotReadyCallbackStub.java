/*
 * Dispatches two transaction codes onto SnapshotReadyCallback. Code 1 decodes a Bitmap with
 * Bitmap.CREATOR and calls onSnapshotReady. Code 2 wraps a binder with
 * ObjectWrapper.Stub.asInterface and calls onSnapshotWrapped.
 */
package maps.remote;

import android.graphics.Bitmap;
import android.os.Parcel;

import binder.ParcelCodec;
import binder.RemoteStub;
import wrapper.ObjectWrapper;

public abstract class SnapshotReadyCallbackStub extends RemoteStub implements SnapshotReadyCallback
{
	public SnapshotReadyCallbackStub()
	{
		super("com.google.android.gms.maps.internal.ISnapshotReadyCallback");
	}

	@Override
	public final boolean dispatchTransaction(final int code, final Parcel data, final Parcel reply, final int flags)
	{
		// Code 2 and unknown codes are tested in this branch and code 1 in the else; both handled
		// codes reach the shared reply write.
		if (code != 1)
		{
			if (code == 2)
			{
				final ObjectWrapper wrapper = ObjectWrapper.Stub.asInterface(data.readStrongBinder());
				ParcelCodec.finishRead(data);
				this.onSnapshotWrapped(wrapper);
			}
			else
				return false;
		}
		else
		{
			final Bitmap bitmap = (Bitmap) ParcelCodec.readParcelable(data, Bitmap.CREATOR);
			ParcelCodec.finishRead(data);
			this.onSnapshotReady(bitmap);
		}

		// Reached only by codes 1 and 2; unknown codes have already returned false.
		reply.writeNoException();
		return true;
	}
}
