/*
 * Binder callback with two no-argument outcomes, finish and cancel.
 */
package maps.remote;

import android.os.IInterface;

public interface CancelableCallback extends IInterface
{
	/**
	 * CancelableCallbackStub calls this for code 1 and onCancel for code 2.
	 */
	void onFinish();

	void onCancel();
}
