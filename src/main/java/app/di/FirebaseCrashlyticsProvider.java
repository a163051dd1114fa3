/*
 * A static helper returns the FirebaseCrashlytics instance held by a FirebaseModule and throws
 * through checkNotNull if the module gives null.
 */
package app.di;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class FirebaseCrashlyticsProvider implements Factory<FirebaseCrashlytics> {
    public static FirebaseCrashlytics provideFirebaseCrashlytics(FirebaseModule firebaseModule) {
        return Preconditions.checkNotNull(firebaseModule.getFirebaseCrashlytics());
    }
}
