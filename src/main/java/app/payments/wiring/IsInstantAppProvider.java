/*
 * Injection factory for the instant-app flag. get() takes the object from the context provider,
 * casts it to Context and passes it to the static provideIsInstantApp, which asks the Encoder.
 */
package app.payments.wiring;

import android.content.Context;

import inject.Factory;
import inject.Provider;

/**
 * The result is a primitive, so there is no null check; get() boxes it. Unscoped, so each get()
 * asks the Encoder again.
 */
public final class IsInstantAppProvider implements Factory {
    private final Encoder encoder;
    private final Provider contextProvider;

    public IsInstantAppProvider(Encoder encoder, Provider contextProvider) {
        this.encoder = encoder;
        this.contextProvider = contextProvider;
    }

    public static IsInstantAppProvider create(Encoder encoder, Provider contextProvider) {
        return new IsInstantAppProvider(encoder, contextProvider);
    }

    /**
     * Static, so the module call can be made without a factory instance.
     */
    public static boolean provideIsInstantApp(Encoder encoder, Context context) {
        return encoder.provideIsInstantApp(context);
    }

    @Override
    public Boolean get() {
        // The cast throws ClassCastException if the context provider yields anything other than a
        // Context.
        return provideIsInstantApp(encoder, (Context) contextProvider.get());
    }
}
