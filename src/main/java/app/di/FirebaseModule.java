/*
 * Hands out Firebase singletons, asking the SDK again on every call instead of caching. Analytics
 * and Messaging are looked up with the stored context, while Crashlytics and Performance use
 * no-argument getInstance calls.
 */
package app.di;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;

import com.google.firebase.perf.FirebasePerformance;

/**
 * The Firebase products of the application context.
 */
public final class FirebaseModule {
    private final Context context;

    public FirebaseModule(Context context) {
        this.context = context;
    }

    public FirebaseAnalytics getFirebaseAnalytics() {
        return FirebaseAnalytics.getInstance(context);
    }

    public FirebaseCrashlytics getFirebaseCrashlytics() {
        return FirebaseCrashlytics.getInstance();
    }

    public FirebaseMessaging getFirebaseMessaging() {
        return FirebaseMessaging.getInstance(context);
    }

    public FirebasePerformance getPerformance() {
        return FirebasePerformance.getInstance();
    }
}
