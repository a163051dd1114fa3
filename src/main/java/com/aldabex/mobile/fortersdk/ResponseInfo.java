/*
 * Carries the outcome of one HTTP attempt to Dispatcher and to the request's listener, which
 * classify it with the two checks below.
 */
package com.aldabex.mobile.fortersdk;

/**
 * What one request produced: the HTTP status (0 when no answer came), the body and the failure, if
 * any.
 */
public final class ResponseInfo {
    public final int statusCode;
    public final String body;
    public final Throwable error;

    public ResponseInfo(int statusCode, String body, Throwable error) {
        this.statusCode = statusCode;
        this.body = body;
        this.error = error;
    }

    public boolean isSuccess() {
        // A 204 with no error is a success, while a 304 is neither a success nor worth a retry.
        return error == null && statusCode >= 200 && statusCode <= 299;
    }

    /**
     * A failed connection or a server error is worth another attempt; a client error is not.
     */
    public boolean shouldRetry() {
        return error != null || statusCode >= 500;
    }
}
