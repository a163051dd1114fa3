/*
 * Proxy that joins a remote binder to the panorama descriptor string; it defines nothing except
 * its constructor.
 */
package maps.remote;

import android.os.IBinder;

import binder.RemoteProxy;

public final class StreetViewPanoramaDelegateProxy extends RemoteProxy implements StreetViewPanoramaDelegate
{
	public StreetViewPanoramaDelegateProxy(final IBinder remote)
	{
		super(remote, "com.google.android.gms.maps.internal.IStreetViewPanoramaDelegate");
	}
}
