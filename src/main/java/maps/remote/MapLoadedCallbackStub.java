/*
 * Receives incoming binder transactions for the map-loaded callback and turns transaction code 1,
 * which carries no arguments, into a call to onMapLoaded, which subclasses implement.
 */
package maps.remote;

import android.os.Parcel;

import binder.RemoteStub;

public abstract class MapLoadedCallbackStub extends RemoteStub implements MapLoadedCallback
{
	public MapLoadedCallbackStub()
	{
		super("com.google.android.gms.maps.internal.IOnMapLoadedCallback");
	}

	@Override
	public final boolean dispatchTransaction(final int code, final Parcel data, final Parcel reply, final int flags)
	{
		if (code == 1)
		{
			this.onMapLoaded();
			reply.writeNoException();
			return true;
		}

		return false;
	}
}
