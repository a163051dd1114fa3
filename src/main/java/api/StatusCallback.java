package api;

import android.os.IInterface;

/**
 * The binder callback through which the location service reports a call's status.
 */
public interface StatusCallback extends IInterface {
}
