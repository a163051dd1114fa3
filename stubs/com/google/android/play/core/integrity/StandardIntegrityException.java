// Stand-in for Play Integrity's com.google.android.play.core.integrity.StandardIntegrityException:
// a refused standard-API call with its error code (getErrorCode()).
package com.google.android.play.core.integrity;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

public class StandardIntegrityException extends ApiException {
    public static final int PLAY_STORE_NOT_FOUND = -2;
    public static final int CLOUD_PROJECT_NUMBER_IS_INVALID = -16;

    private final int errorCode;

    public StandardIntegrityException(int errorCode, Throwable cause) {
        super(new Status(errorCode, "Standard Integrity API error (" + errorCode + ")."));
        this.errorCode = errorCode;
        if (cause != null) {
            initCause(cause);
        }
    }

    public int getErrorCode() {
        return errorCode;
    }
}
