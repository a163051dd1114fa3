/*
 * Only a static binding method; createCredentialStore caches, so every call returns the same
 * OtpManagerProvider once the first exists.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import otp.OtpManagerProvider;

public abstract class CredentialStoreProvider implements Factory<OtpManagerProvider> {
    /**
     * Binds the result of createCredentialStore. A null result throws NullPointerException.
     */
    public static OtpManagerProvider provideCredentialStore(AppModule appModule) {
        return Preconditions.checkNotNull(appModule.createCredentialStore());
    }
}
