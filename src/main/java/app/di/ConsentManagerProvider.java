/*
 * Only a static binding method. Because createConsentManager caches, every call returns the same
 * manager, and any context passed after the first call is unused.
 */
package app.di;

import android.content.Context;

import consent.ConsentManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ConsentManagerProvider implements Factory<ConsentManager> {
    /**
     * The ConsentManager comes from createConsentManager. A null result throws
     * NullPointerException.
     */
    public static ConsentManager provideConsentManager(AppModule appModule, Context context) {
        return Preconditions.checkNotNull(appModule.createConsentManager(context));
    }
}
