package app.di;

import app.cardscan.PaymentNonce;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class CardScanLauncherProvider implements Factory<PaymentNonce> {
    /**
     * The PaymentNonce binding comes from createCardScanLauncher. A null result throws
     * NullPointerException.
     */
    public static PaymentNonce provideCardScanLauncher(AppModule appModule) {
        return Preconditions.checkNotNull(appModule.createCardScanLauncher());
    }
}
