/*
 * A static helper returns the FirebaseAnalytics instance held by a FirebaseModule and throws
 * through checkNotNull if the module gives null.
 */
package app.di;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class FirebaseAnalyticsProvider implements Factory<FirebaseAnalytics> {
    public static FirebaseAnalytics provideFirebaseAnalytics(FirebaseModule firebaseModule) {
        return Preconditions.checkNotNull(firebaseModule.getFirebaseAnalytics());
    }
}
