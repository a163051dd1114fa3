/*
 * A static helper returns the FirebaseMessaging instance held by a FirebaseModule and throws
 * through checkNotNull if the module gives null.
 */
package app.di;

import com.google.firebase.messaging.FirebaseMessaging;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class FirebaseMessagingProvider implements Factory<FirebaseMessaging> {
    public static FirebaseMessaging provideFirebaseMessaging(FirebaseModule firebaseModule) {
        return Preconditions.checkNotNull(firebaseModule.getFirebaseMessaging());
    }
}
