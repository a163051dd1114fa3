/*
 * Static provision of FirebasePerformance from FirebaseModule. The abstract class holds no state,
 * so only its static method is ever called.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.google.firebase.perf.FirebasePerformance;

public abstract class PerformanceProvider implements Factory<FirebasePerformance> {
    /**
     * FirebasePerformance comes from getPerformance. A null result throws NullPointerException.
     */
    public static FirebasePerformance providePerformance(FirebaseModule firebaseModule) {
        return Preconditions.checkNotNull(firebaseModule.getPerformance());
    }
}
