// Stand-in for Play Core's com.google.android.play.core.review.ReviewInfo: the handle of one review
// flow, got from requestReviewFlow() and passed to launchReviewFlow().
package com.google.android.play.core.review;

public final class ReviewInfo {
    public ReviewInfo() {
    }
}
