// Stand-in for com.google.android.gms.common.api.CommonStatusCodes (Play services basement): the
// status codes shared by every Play-services API.
package com.google.android.gms.common.api;

/**
 * Holds only four of the real class's many codes.
 */
public class CommonStatusCodes {
    public static final int SUCCESS = 0;
    public static final int INTERNAL_ERROR = 8;
    public static final int TIMEOUT = 15;
    public static final int CANCELED = 16;

    protected CommonStatusCodes() {
    }
}
