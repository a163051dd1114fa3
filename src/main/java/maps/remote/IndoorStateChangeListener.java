package maps.remote;

import android.os.IInterface;

import binder.IndoorBuilding;

public interface IndoorStateChangeListener extends IInterface
{
	/**
	 * Code 2 of IndoorStateChangeListenerStub delivers here; code 1 goes to
	 * onIndoorLevelActivated.
	 */
	void onIndoorBuildingFocused(IndoorBuilding p1);

	void onIndoorLevelActivated();
}
