/*
 * Callback interface for indoor map events: a focused building, passed as a delegate, and an
 * argument-free level activation.
 */
package maps.remote;

import android.os.IInterface;

import binder.IndoorBuildingDelegate;

public interface IndoorStateChangeListener extends IInterface
{
	void onIndoorBuildingFocused(IndoorBuildingDelegate building);

	void onIndoorLevelActivated();
}
