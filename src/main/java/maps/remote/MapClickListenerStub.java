/*
 * Turns transaction code 1 into a call to onMapClick, decoding the LatLng argument from the
 * request parcel; subclasses supply the handler.
 */
package maps.remote;

import android.os.Parcel;

import com.google.android.gms.maps.model.LatLng;

import binder.ParcelCodec;
import binder.RemoteStub;

public abstract class MapClickListenerStub extends RemoteStub implements MapClickListener
{
	public MapClickListenerStub()
	{
		super("com.google.android.gms.maps.internal.IOnMapClickListener");
	}

	@Override
	public final boolean dispatchTransaction(final int code, final Parcel data, final Parcel reply, final int flags)
	{
		if (code == 1)
		{
			// The position is decoded with LatLng.CREATOR through ParcelCodec.readParcelable
			// before finishRead and the callback run.
			final LatLng latLng = (LatLng) ParcelCodec.readParcelable(data, LatLng.CREATOR);
			ParcelCodec.finishRead(data);
			this.onMapClick(latLng);
			reply.writeNoException();
			return true;
		}

		return false;
	}
}
