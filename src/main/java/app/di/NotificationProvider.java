package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import performance.PerformanceTracker;

public abstract class NotificationProvider implements Factory<PerformanceTracker> {
    /**
     * PerformanceTracker comes from getPerformance. A null result throws NullPointerException.
     */
    public static PerformanceTracker provideNotification(FirebaseModule firebaseModule) {
        return Preconditions.checkNotNull(firebaseModule.getPerformance());
    }
}
