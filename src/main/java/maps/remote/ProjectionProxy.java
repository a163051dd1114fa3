/*
 * Client-side proxy for ProjectionDelegate that sends each method as a binder transaction and
 * decodes the reply: fromScreenLocation uses code 1, toScreenLocation code 2 and getVisibleRegion
 * code 3. Every method calls transactAndRead and recycles the reply parcel once its result has
 * been decoded.
 */
package maps.remote;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.VisibleRegion;

import binder.ParcelCodec;
import binder.RemoteProxy;
import wrapper.ObjectWrapper;

public final class ProjectionProxy extends RemoteProxy implements ProjectionDelegate
{
	public ProjectionProxy(final IBinder remote)
	{
		super(remote, "com.google.android.gms.maps.internal.IProjectionDelegate");
	}

	@Override
	public final VisibleRegion getVisibleRegion() throws RemoteException
	{
		final Parcel reply = this.transactAndRead(3, this.obtainParcel());
		// The request carries no arguments, and the region comes back as a parcelable decoded with
		// VisibleRegion.CREATOR.
		final VisibleRegion ret = (VisibleRegion) ParcelCodec.readParcelable(reply, VisibleRegion.CREATOR);
		reply.recycle();
		return ret;
	}

	@Override
	public final LatLng fromScreenLocation(final ObjectWrapper screenLocation) throws RemoteException
	{
		final Parcel data = this.obtainParcel();
		// The screen location goes out as a binder interface rather than as parcel data, and the
		// result comes back as a parcelable LatLng.
		ParcelCodec.writeInterface(data, screenLocation);

		final Parcel reply = this.transactAndRead(1, data);
		final LatLng ret = (LatLng) ParcelCodec.readParcelable(reply, LatLng.CREATOR);
		reply.recycle();
		return ret;
	}

	@Override
	public final ObjectWrapper toScreenLocation(final LatLng latLng) throws RemoteException
	{
		final Parcel data = this.obtainParcel();
		ParcelCodec.writeParcelable(data, latLng);

		final Parcel reply = this.transactAndRead(2, data);
		// This is the reverse of fromScreenLocation: a LatLng goes out as a parcelable, and a
		// binder comes back that is wrapped with ObjectWrapper.Stub.asInterface.
		final ObjectWrapper ret = ObjectWrapper.Stub.asInterface(reply.readStrongBinder());
		reply.recycle();
		return ret;
	}
}
