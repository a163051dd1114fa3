package binder;

import android.os.IInterface;

/**
 * The maps service's marker, received as a binder in click and focus callbacks. The callbacks
 * call nothing on it.
 */
public interface MarkerDelegate extends IInterface
{
}
