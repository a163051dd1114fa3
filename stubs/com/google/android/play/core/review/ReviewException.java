// Stand-in for Play Core's com.google.android.play.core.review.ReviewException: a review request
// that the store refused, with its error code.
package com.google.android.play.core.review;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

public class ReviewException extends ApiException {
    public static final int PLAY_STORE_NOT_FOUND = -1;

    private final int errorCode;

    public ReviewException(int errorCode) {
        super(new Status(errorCode, "Review Error(" + errorCode + ")"));
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
