// Stand-in for com.google.android.gms.common.GooglePlayServicesRepairableException (Play services
// basement): Play services is present but the user must repair it (enable or update) through the
// intent given.
package com.google.android.gms.common;

import android.content.Intent;

/**
 * Not a UserRecoverableException, unlike the real class, so catching that type misses it.
 */
public final class GooglePlayServicesRepairableException extends Exception {
    private final int connectionStatusCode;
    private final Intent intent;

    public GooglePlayServicesRepairableException(int connectionStatusCode, String message, Intent intent) {
        super(message);
        this.connectionStatusCode = connectionStatusCode;
        this.intent = intent;
    }

    public int getConnectionStatusCode() {
        return connectionStatusCode;
    }

    public Intent getIntent() {
        return new Intent(intent);
    }
}
