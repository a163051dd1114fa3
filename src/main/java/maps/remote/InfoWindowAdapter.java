/*
 * Interface with one method that receives an ObjectWrapper and returns nothing.
 */
package maps.remote;

import android.os.IInterface;

import wrapper.ObjectWrapper;

public interface InfoWindowAdapter extends IInterface
{
	void getInfoContents(ObjectWrapper wrapper);
}
