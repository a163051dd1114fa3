// Stand-in for Play Core's com.google.android.play.core.review.ReviewManagerFactory. The review
// prompt comes from the Play Store: where its app is not installed (as here, unless a test installs
// the package "com.android.vending"), requestReviewFlow() fails with PLAY_STORE_NOT_FOUND. Else
// launchReviewFlow() shows the prompt as a dialog over the activity, on the main thread, and
// completes when the user dismisses it; over an activity that is finishing it shows nothing and
// completes at once.
package com.google.android.play.core.review;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

public final class ReviewManagerFactory {
    private static final String PLAY_STORE_PACKAGE = "com.android.vending";

    private ReviewManagerFactory() {
    }

    public static ReviewManager create(Context context) {
        return new StoreReviewManager(context.getApplicationContext());
    }

    private static final class StoreReviewManager implements ReviewManager {
        private final Context context;

        StoreReviewManager(Context context) {
            this.context = context;
        }

        @Override
        public Task<ReviewInfo> requestReviewFlow() {
            try {
                context.getPackageManager().getPackageInfo(PLAY_STORE_PACKAGE, 0);
            } catch (PackageManager.NameNotFoundException e) {
                return Tasks.forException(new ReviewException(ReviewException.PLAY_STORE_NOT_FOUND));
            }
            return Tasks.forResult(new ReviewInfo());
        }

        @Override
        public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
            TaskCompletionSource<Void> done = new TaskCompletionSource<>();
            new Handler(Looper.getMainLooper()).post(() -> {
                if (activity.isFinishing()) {
                    done.trySetResult(null);
                    return;
                }
                // Every launch shows this dialog. Play's review flow has a quota and may show
                // nothing at all while still completing the task.
                AlertDialog prompt = new AlertDialog.Builder(activity)
                        .setTitle("Rate this app")
                        .setMessage(activity.getApplicationInfo().loadLabel(activity.getPackageManager()))
                        .create();
                prompt.setOnDismissListener(dialog -> done.trySetResult(null));
                prompt.show();
            });
            return done.getTask();
        }
    }
}
