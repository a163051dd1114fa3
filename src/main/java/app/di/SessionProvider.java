/*
 * Exposes the payment Session held by an ActivityHolder as a Dagger factory. Each get call goes
 * through the static provideSession, which asks the holder again and throws through checkNotNull
 * if no session is returned.
 */
package app.di;

import app.payment.Session;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SessionProvider implements Factory<Session> {
    public final ActivityHolder module;

    public SessionProvider(ActivityHolder module) {
        this.module = module;
    }

    public static SessionProvider create(ActivityHolder module) {
        return new SessionProvider(module);
    }

    @Override
    public Session get() {
        return provideSession(module);
    }

    public static Session provideSession(ActivityHolder instance) {
        return Preconditions.checkNotNull(instance.getSession());
    }
}
