/*
 * Callback interface whose single method receives the clicked map position as a LatLng.
 */
package maps.remote;

import android.os.IInterface;

import com.google.android.gms.maps.model.LatLng;

public interface MapClickListener extends IInterface
{
	void onMapClick(LatLng latLng);
}
