/*
 * Client-side proxy that forwards onLocationChanged across the binder: the location is written
 * with ParcelCodec.writeParcelable and sent as transaction code 2 through transactNoReply, and
 * nothing is read back.
 */
package maps.remote;

import android.location.Location;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import binder.ParcelCodec;
import binder.RemoteProxy;

public final class LocationChangeListenerProxy extends RemoteProxy implements LocationChangeListener
{
	public LocationChangeListenerProxy(final IBinder remote)
	{
		super(remote, "com.google.android.gms.maps.internal.IOnLocationChangeListener");
	}

	@Override
	public final void onLocationChanged(final Location location) throws RemoteException
	{
		final Parcel data = this.obtainParcel();
		// The location is the only payload; code 2 must match what the receiving side expects.
		ParcelCodec.writeParcelable(data, location);
		this.transactNoReply(2, data);
	}
}
