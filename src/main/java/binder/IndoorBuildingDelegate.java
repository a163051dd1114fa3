package binder;

import android.os.IInterface;

/**
 * The maps service's indoor building, received as a binder in click and focus callbacks. The callbacks
 * call nothing on it.
 */
public interface IndoorBuildingDelegate extends IInterface
{
}
