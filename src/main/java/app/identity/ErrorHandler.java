/*
 * Declares a serializable callback that is handed a throwable to deal with.
 */
package app.identity;

import java.io.Serializable;

public interface ErrorHandler extends Serializable {

	void onError(Throwable throwable);

}
