/*
 * Only a static binding method; each call reaches createCardScanLauncher, which returns a new
 * provider, not the one AreaHolders keeps.
 */
package app.di;

import app.cardscan.CardScanProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class CardScanLauncherProvider implements Factory<CardScanProvider> {
    /**
     * The CardScanProvider binding comes from createCardScanLauncher. A null result throws
     * NullPointerException.
     */
    public static CardScanProvider provideCardScanLauncher(AppModule appModule) {
        return Preconditions.checkNotNull(appModule.createCardScanLauncher());
    }
}
