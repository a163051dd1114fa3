/*
 * Static provision of the push ConsentRepository. AppModule builds it from the given Context on
 * each call. The abstract class holds no state, so callers use the static method only.
 */
package app.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import consent.ConsentRepository;

public abstract class PushConsentRepositoryProvider implements Factory<ConsentRepository> {
    /**
     * Wraps createPushConsentRepository. A null configuration throws NullPointerException instead of
     * being bound.
     */
    public static ConsentRepository providePushConsentRepository(AppModule appModule, Context context) {
        return Preconditions.checkNotNull(appModule.createPushConsentRepository(context));
    }
}
