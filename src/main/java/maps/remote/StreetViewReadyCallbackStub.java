/*
 * Receives the panorama-ready callback as transaction code 1. It converts the binder argument into
 * a StreetViewPanoramaDelegate inline rather than through a helper stub, then calls
 * onStreetViewPanoramaReady; subclasses supply the handler.
 */
package maps.remote;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import binder.ParcelCodec;
import binder.RemoteStub;

public abstract class StreetViewReadyCallbackStub extends RemoteStub implements StreetViewReadyCallback
{
	public StreetViewReadyCallbackStub()
	{
		super("com.google.android.gms.maps.internal.IOnStreetViewPanoramaReadyCallback");
	}

	@Override
	public final boolean dispatchTransaction(final int code, final Parcel data, final Parcel reply, final int flags)
	{
		if (code == 1)
		{
			StreetViewPanoramaDelegate panorama;

			final IBinder binder = data.readStrongBinder();
			// A null binder gives the callback null instead of a proxy built around nothing.
			if (binder == null)
				panorama = null;
			else
			{
				// A binder in this process that already implements the interface is used directly;
				// any other binder is wrapped in a StreetViewPanoramaDelegateProxy.
				final IInterface local = binder.queryLocalInterface("com.google.android.gms.maps.internal.IStreetViewPanoramaDelegate");
				if (local instanceof StreetViewPanoramaDelegate)
					panorama = (StreetViewPanoramaDelegate) local;
				else
					panorama = new StreetViewPanoramaDelegateProxy(binder);
			}

			// Called only after the conversion, so the argument is fully read before the callback
			// runs.
			ParcelCodec.finishRead(data);
			this.onStreetViewPanoramaReady(panorama);
			reply.writeNoException();
			return true;
		}

		return false;
	}
}
