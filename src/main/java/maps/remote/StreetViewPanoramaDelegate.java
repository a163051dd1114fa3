/*
 * Binder interface that declares no methods of its own beyond those of IInterface.
 */
package maps.remote;

import android.os.IInterface;

public interface StreetViewPanoramaDelegate extends IInterface
{
}
