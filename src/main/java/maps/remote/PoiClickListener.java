/*
 * Callback interface whose single method receives the clicked point of interest.
 */
package maps.remote;

import android.os.IInterface;

import com.google.android.gms.maps.model.PointOfInterest;

public interface PoiClickListener extends IInterface
{
	void onPoiClick(PointOfInterest poi);
}
