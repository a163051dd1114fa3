/*
 * Client-side proxy for UiSettingsDelegate. Each setter encodes its boolean as an int, 1 for true
 * and 0 for false, and sends it through transactNoReply under its own code. The codes are: all
 * gestures 1, zoom controls 2, compass 3, zoom gestures 4, my-location button 5, tilt 6, rotate 7,
 * scroll 16, indoor picker 18 and toolbar 20.
 */
package maps.remote;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import binder.ParcelCodec;
import binder.RemoteProxy;

public final class UiSettingsProxy extends RemoteProxy implements UiSettingsDelegate
{
	public UiSettingsProxy(final IBinder remote)
	{
		super(remote, "com.google.android.gms.maps.internal.IUiSettingsDelegate");
	}

	@Override
	public final void setRotateGesturesEnabled(final boolean enabled) throws RemoteException
	{
		final Parcel data = this.obtainParcel();
		// For example, setRotateGesturesEnabled(false) writes the int 0 and sends code 7.
		data.writeInt(enabled ? 1 : 0);
		this.transactNoReply(7, data);
	}

	@Override
	public final void setIndoorLevelPickerEnabled(final boolean enabled) throws RemoteException
	{
		final Parcel data = this.obtainParcel();
		data.writeInt(enabled ? 1 : 0);
		// The parcel carries only the int, so the code alone tells the remote side which setting
		// changes; a wrong code silently toggles a different feature.
		this.transactNoReply(18, data);
	}

	@Override
	public final void setCompassEnabled(final boolean enabled) throws RemoteException
	{
		final Parcel data = this.obtainParcel();
		data.writeInt(enabled ? 1 : 0);
		this.transactNoReply(3, data);
	}

	@Override
	public final boolean isMyLocationButtonEnabled() throws RemoteException
	{
		// The only getter: it sends code 12 with no arguments, reads the answer with
		// ParcelCodec.readBoolean and recycles the reply before returning.
		final Parcel reply = this.transactAndRead(12, this.obtainParcel());
		final boolean ret = ParcelCodec.readBoolean(reply);
		reply.recycle();
		return ret;
	}

	@Override
	public final void setScrollGesturesEnabled(final boolean enabled) throws RemoteException
	{
		final Parcel data = this.obtainParcel();
		data.writeInt(enabled ? 1 : 0);
		this.transactNoReply(16, data);
	}

	@Override
	public final void setTiltGesturesEnabled(final boolean enabled) throws RemoteException
	{
		final Parcel data = this.obtainParcel();
		data.writeInt(enabled ? 1 : 0);
		this.transactNoReply(6, data);
	}

	@Override
	public final void setMyLocationButtonEnabled(final boolean enabled) throws RemoteException
	{
		final Parcel data = this.obtainParcel();
		data.writeInt(enabled ? 1 : 0);
		this.transactNoReply(5, data);
	}

	@Override
	public final void setZoomControlsEnabled(final boolean enabled) throws RemoteException
	{
		final Parcel data = this.obtainParcel();
		data.writeInt(enabled ? 1 : 0);
		this.transactNoReply(2, data);
	}

	@Override
	public final void setZoomGesturesEnabled(final boolean enabled) throws RemoteException
	{
		final Parcel data = this.obtainParcel();
		data.writeInt(enabled ? 1 : 0);
		this.transactNoReply(4, data);
	}

	@Override
	public final void setMapToolbarEnabled(final boolean enabled) throws RemoteException
	{
		final Parcel data = this.obtainParcel();
		data.writeInt(enabled ? 1 : 0);
		this.transactNoReply(20, data);
	}

	@Override
	public final void setAllGesturesEnabled(final boolean enabled) throws RemoteException
	{
		final Parcel data = this.obtainParcel();
		data.writeInt(enabled ? 1 : 0);
		// Code 1, the lowest of the setter codes, which are not declared in numeric order.
		this.transactNoReply(1, data);
	}
}
