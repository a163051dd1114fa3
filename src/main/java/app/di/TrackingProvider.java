package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import scan.ScannerProvider;

public abstract class TrackingProvider implements Factory<ScannerProvider> {
    public static ScannerProvider provideTracking(AppModule appModule) {
        return Preconditions.checkNotNull(appModule.createScannerProvider());
    }
}
