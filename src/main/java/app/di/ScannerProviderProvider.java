/*
 * Static provision of ScannerProvider from AppModule.createScannerProvider. A null result throws
 * NullPointerException rather than being injected.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import scan.ScannerProvider;

public abstract class ScannerProviderProvider implements Factory<ScannerProvider> {
    public static ScannerProvider provideScannerProvider(AppModule appModule) {
        return Preconditions.checkNotNull(appModule.createScannerProvider());
    }
}
