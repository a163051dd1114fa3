package binder;

import android.os.IInterface;

/**
 * The maps service's polygon, received as a binder in click and focus callbacks. The callbacks
 * call nothing on it.
 */
public interface PolygonDelegate extends IInterface
{
}
