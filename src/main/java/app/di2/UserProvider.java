package app.di2;

import app.payment.User;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class UserProvider implements Factory<User> {
    /**
     * User comes from createSessionStore. A null result throws NullPointerException.
     */
    public static User provideUser(AppModule appModule) {
        return (User) Preconditions.checkNotNull(appModule.createSessionStore());
    }
}
