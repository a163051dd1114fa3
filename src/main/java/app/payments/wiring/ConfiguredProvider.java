/*
 * Supplies a Session for injection by reading a Context, a Boolean flag and a CoroutineContext
 * from three injected providers and passing them to
 * Threeds2TransactionModule.INSTANCE.provideSession. The static create and provideSession methods
 * let callers build the provider or the Session without holding an instance, and get ties them
 * together on each request.
 */
package app.payments.wiring;

import android.content.Context;

import dagger.internal.Preconditions;
import injection.Factory;
import injection.IntentRequestFactory;

import kotlin.coroutines.CoroutineContext;

import session.Session;

public final class ConfiguredProvider implements Factory {
    public final IntentRequestFactory contextProvider;
    public final IntentRequestFactory dispatcherProvider;
    public final IntentRequestFactory enabledProvider;

    public ConfiguredProvider(IntentRequestFactory contextProvider, IntentRequestFactory enabledProvider, IntentRequestFactory dispatcherProvider) {
        this.contextProvider = contextProvider;
        this.enabledProvider = enabledProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    public static ConfiguredProvider create(IntentRequestFactory contextProvider, IntentRequestFactory enabledProvider, IntentRequestFactory dispatcherProvider) {
        return new ConfiguredProvider(contextProvider, enabledProvider, dispatcherProvider);
    }

    public static Session provideSession(Context context, boolean enabled, CoroutineContext coroutineContext) {
        return Preconditions.checkNotNull(Threeds2TransactionModule.INSTANCE.provideSession(context,  enabled,  coroutineContext));
    }

    @Override
    public Session get() {
        // Every call reads all three providers afresh and nothing is cached here; a null from
        // enabledProvider throws a NullPointerException when it is unboxed.
        return ConfiguredProvider.provideSession((Context) this.contextProvider.get(), ((Boolean) this.enabledProvider.get()).booleanValue(), (CoroutineContext) this.dispatcherProvider.get());
    }
}
