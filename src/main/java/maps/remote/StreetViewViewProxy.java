/*
 * Client-side proxy for StreetViewViewDelegate, with one transaction code per method: onCreate 2,
 * onResume 3, onStart 4, onPause 5, onSaveInstanceState 7, getView 8, getStreetViewPanoramaAsync
 * 9, onDestroy 10 and onLowMemory 11. The destroy and low-memory codes differ from those in
 * MapViewProxy, so the two proxies cannot share a code table. Only onSaveInstanceState and getView
 * read a reply, and both recycle it.
 */
package maps.remote;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import binder.ParcelCodec;
import binder.RemoteProxy;
import wrapper.ObjectWrapper;

public final class StreetViewViewProxy extends RemoteProxy implements StreetViewViewDelegate
{
	public StreetViewViewProxy(final IBinder remote)
	{
		super(remote, "com.google.android.gms.maps.internal.IStreetViewPanoramaViewDelegate");
	}

	@Override
	public final void onSaveInstanceState(final Bundle args) throws RemoteException
	{
		final Parcel data = this.obtainParcel();
		ParcelCodec.writeParcelable(data, args);

		// A non-zero int flag in the reply means updated state follows, and it is read into args
		// in place. With 0, args keeps the contents it was sent with.
		final Parcel reply = this.transactAndRead(7, data);
		if (reply.readInt() != 0)
			args.readFromParcel(reply);
		reply.recycle();
	}

	@Override
	public final void getStreetViewPanoramaAsync(final StreetViewReadyCallback callback) throws RemoteException
	{
		final Parcel data = this.obtainParcel();
		// The callback is written as a binder interface and no reply is read, so the panorama can
		// only arrive through the callback.
		ParcelCodec.writeInterface(data, callback);
		this.transactNoReply(9, data);
	}

	@Override
	public final void onDestroy() throws RemoteException
	{
		// Code 10 here, unlike code 12 for the same event in MapViewProxy.
		this.transactNoReply(10, this.obtainParcel());
	}

	@Override
	public final void onLowMemory() throws RemoteException
	{
		this.transactNoReply(11, this.obtainParcel());
	}

	@Override
	public final void onPause() throws RemoteException
	{
		this.transactNoReply(5, this.obtainParcel());
	}

	@Override
	public final void onResume() throws RemoteException
	{
		this.transactNoReply(3, this.obtainParcel());
	}

	@Override
	public final ObjectWrapper getView() throws RemoteException
	{
		final Parcel reply = this.transactAndRead(8, this.obtainParcel());
		// The binder is converted before recycle is called, because a parcel must not be read
		// after it has been recycled.
		final ObjectWrapper ret = ObjectWrapper.Stub.asInterface(reply.readStrongBinder());
		reply.recycle();
		return ret;
	}

	@Override
	public final void onCreate(final Bundle args) throws RemoteException
	{
		final Parcel data = this.obtainParcel();
		// Saved state goes out as a parcelable under code 2, and nothing is returned.
		ParcelCodec.writeParcelable(data, args);
		this.transactNoReply(2, data);
	}

	@Override
	public final void onStart() throws RemoteException
	{
		this.transactNoReply(4, this.obtainParcel());
	}
}
