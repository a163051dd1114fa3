/*
 * Binder callback interface: each call hands over one LatLng and expects no answer.
 */
package maps.remote;

import android.os.IInterface;

import com.google.android.gms.maps.model.LatLng;

public interface MapLongClickListener extends IInterface
{
	/**
	 * Called from MapLongClickListenerStub on the thread handling the incoming transaction.
	 */
	void onMapLongClick(LatLng latLng);
}
