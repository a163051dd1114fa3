package maps.remote;

import android.os.IInterface;

/**
 * Handed to MapViewDelegate.getMapAsync as a binder; the map service calls it back when the map
 * is ready. Nothing in this app calls it directly.
 */
public interface OnMapReadyCallback extends IInterface
{
}
