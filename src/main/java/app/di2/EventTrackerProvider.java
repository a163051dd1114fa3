package app.di2;

import app.cardscan.CardScanner;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class EventTrackerProvider implements Factory<CardScanner> {
    /**
     * The CardScanner binding comes from createLogger. A null result throws NullPointerException.
     */
    public static CardScanner provideEventTracker(AppModule appModule) {
        return (CardScanner) Preconditions.checkNotNull(appModule.createLogger());
    }
}
