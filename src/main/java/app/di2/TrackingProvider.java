package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import scan.Scanner;

public abstract class TrackingProvider implements Factory<Scanner> {
    public static Scanner provideTracking(AppModule appModule) {
        return (Scanner) Preconditions.checkNotNull(appModule.createDeviceIdProvider());
    }
}
