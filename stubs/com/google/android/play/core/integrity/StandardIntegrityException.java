// Stand-in for Play Integrity's StandardIntegrityException (an AAR): a failed integrity call with
// its error code (getErrorCode, minified c()).
package com.google.android.play.core.integrity;

public class StandardIntegrityException extends Exception {
    private final int errorCode;

    public StandardIntegrityException(int errorCode, String message) {
        super("Integrity API error (" + errorCode + "): " + message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int c() {
        return errorCode;
    }
}
