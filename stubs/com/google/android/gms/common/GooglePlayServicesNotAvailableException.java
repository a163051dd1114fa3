// Stand-in for com.google.android.gms.common.GooglePlayServicesNotAvailableException (Play
// services basement): Play services is missing or unusable; errorCode says why.
package com.google.android.gms.common;

public final class GooglePlayServicesNotAvailableException extends Exception {
    public final int errorCode;

    public GooglePlayServicesNotAvailableException(int errorCode) {
        super("Google Play Services not available (" + errorCode + ")");
        this.errorCode = errorCode;
    }
}
