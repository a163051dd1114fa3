/*
 * An abstract holder of one static binding method; it declares no get() of its own and cannot
 * itself be instantiated.
 */
package app.di;

import authapi.AuthSessionApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class AuthSessionApiProvider implements Factory<AuthSessionApi> {
    /**
     * AuthSessionApi comes from createSessionStore. A null result throws NullPointerException.
     */
    public static AuthSessionApi provideAuthSessionApi(AppModule appModule) {
        return Preconditions.checkNotNull(appModule.createSessionStore());
    }
}
