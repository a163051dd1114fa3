/*
 * Callback interface whose single method receives a clicked circle as a CircleDelegate.
 */
package maps.remote;

import android.os.IInterface;

import binder.CircleDelegate;

public interface CircleClickListener extends IInterface
{
	void onCircleClick(CircleDelegate circle);
}
