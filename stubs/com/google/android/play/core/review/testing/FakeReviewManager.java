// Stand-in for Play Core's review manager for tests (com.google.android.play.core.review.testing.FakeReviewManager):
// a review flow is always granted, and launching it shows nothing and completes at once.
package com.google.android.play.core.review.testing;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;

public final class FakeReviewManager implements ReviewManager {
    public FakeReviewManager(Context context) {
    }

    @Override
    public Task<ReviewInfo> requestReviewFlow() {
        return Tasks.forResult(new ReviewInfo());
    }

    @Override
    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        return Tasks.forResult(null);
    }
}
