/*
 * Maps two transaction codes onto IndoorStateChangeListener: code 1 calls onIndoorLevelActivated
 * with no arguments, while code 2 reads a binder, converts it with
 * IndoorBuildingDelegateStub.asInterface and calls onIndoorBuildingFocused.
 */
package maps.remote;

import android.os.Parcel;

import binder.ParcelCodec;
import binder.IndoorBuildingDelegate;
import binder.IndoorBuildingDelegateStub;
import binder.RemoteStub;

public abstract class IndoorStateChangeListenerStub extends RemoteStub implements IndoorStateChangeListener
{
	public IndoorStateChangeListenerStub()
	{
		super("com.google.android.gms.maps.internal.IOnIndoorStateChangeListener");
	}

	@Override
	public final boolean dispatchTransaction(final int code, final Parcel data, final Parcel reply, final int flags)
	{
		// Code 2 and unknown codes are handled in this branch and code 1 in the else; both handled
		// codes then reach the shared reply write below.
		if (code != 1)
		{
			if (code == 2)
			{
				final IndoorBuildingDelegate building = IndoorBuildingDelegateStub.asInterface(data.readStrongBinder());
				ParcelCodec.finishRead(data);
				this.onIndoorBuildingFocused(building);
			}
			else
				return false;
		}
		else
			this.onIndoorLevelActivated();

		// Reached only by codes 1 and 2; unknown codes return false before any reply is written.
		reply.writeNoException();
		return true;
	}
}
