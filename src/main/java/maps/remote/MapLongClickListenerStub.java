/*
 * Turns transaction code 1 into a call to onMapLongClick, decoding the pressed position as a
 * LatLng from the request parcel; subclasses supply the handler.
 */
package maps.remote;

import android.os.Parcel;

import com.google.android.gms.maps.model.LatLng;

import binder.ParcelCodec;
import binder.RemoteStub;

public abstract class MapLongClickListenerStub extends RemoteStub implements MapLongClickListener
{
	public MapLongClickListenerStub()
	{
		super("com.google.android.gms.maps.internal.IOnMapLongClickListener");
	}

	@Override
	public final boolean dispatchTransaction(final int code, final Parcel data, final Parcel reply, final int flags)
	{
		if (code == 1)
		{
			// The position is decoded with LatLng.CREATOR through ParcelCodec.readParcelable, then
			// finishRead runs before the callback.
			final LatLng latLng = (LatLng) ParcelCodec.readParcelable(data, LatLng.CREATOR);
			ParcelCodec.finishRead(data);
			this.onMapLongClick(latLng);
			reply.writeNoException();
			return true;
		}

		return false;
	}
}
