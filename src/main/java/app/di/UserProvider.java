package app.di;

import authapi.AuthSessionApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class UserProvider implements Factory<AuthSessionApi> {
    /**
     * AuthSessionApi comes from createSessionStore. A null result throws NullPointerException.
     */
    public static AuthSessionApi provideUser(AppModule appModule) {
        return Preconditions.checkNotNull(appModule.createSessionStore());
    }
}
