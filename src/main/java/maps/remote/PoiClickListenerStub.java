/*
 * Turns transaction code 1 into a call to onPoiClick, decoding a PointOfInterest from the request
 * parcel; subclasses supply the handler.
 */
package maps.remote;

import android.os.Parcel;

import com.google.android.gms.maps.model.PointOfInterest;

import binder.ParcelCodec;
import binder.RemoteStub;

public abstract class PoiClickListenerStub extends RemoteStub implements PoiClickListener
{
	public PoiClickListenerStub()
	{
		super("com.google.android.gms.maps.internal.IOnPoiClickListener");
	}

	@Override
	public final boolean dispatchTransaction(final int code, final Parcel data, final Parcel reply, final int flags)
	{
		if (code == 1)
		{
			// The point of interest is decoded with PointOfInterest.CREATOR before finishRead and
			// the callback run.
			final PointOfInterest poi = (PointOfInterest) ParcelCodec.readParcelable(data, PointOfInterest.CREATOR);
			ParcelCodec.finishRead(data);
			this.onPoiClick(poi);
			reply.writeNoException();
			return true;
		}

		return false;
	}
}
