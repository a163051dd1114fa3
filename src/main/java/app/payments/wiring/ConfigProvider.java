/*
 * Turns an Encoder and a Context provider into a PaymentConfig provider; each get() reads the
 * context and asks encoder.provideConfig, with the result checked by checkNotNullFromProvides.
 */
package app.payments.wiring;

import android.content.Context;

import config.PaymentConfig;

import inject.Factory;
import inject.Preconditions;
import inject.Provider;

public final class ConfigProvider implements Factory {
    private final Encoder encoder;
    private final Provider contextProvider;

    public ConfigProvider(Encoder encoder, Provider contextProvider) {
        this.encoder = encoder;
        this.contextProvider = contextProvider;
    }

    public static ConfigProvider create(Encoder encoder, Provider contextProvider) {
        return new ConfigProvider(encoder, contextProvider);
    }

    /**
     * Static form for callers that already hold an Encoder and a Context.
     */
    public static PaymentConfig provideConfig(Encoder encoder, Context context) {
        return Preconditions.checkNotNullFromProvides(encoder.provideConfig(context));
    }

    @Override
    public PaymentConfig get() {
        return provideConfig(encoder, (Context) contextProvider.get());
    }
}
