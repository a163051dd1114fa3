/*
 * Builds a PaymentConfig from a Context by calling
 * AuthenticationModule.Companion.providePaymentConfig; get() resolves the context provider on
 * every call and leaves any caching to a wrapper such as the DoubleCheck used in
 * AnalyticsComponentImpl.
 */
package app.payments.wiring;

import android.content.Context;

import config.PaymentConfig;

import inject.Factory;
import inject.Preconditions;
import inject.Provider;

public final class PaymentConfigProvider implements Factory {
    private final Provider contextProvider;

    public PaymentConfigProvider(Provider contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static PaymentConfigProvider create(Provider contextProvider) {
        return new PaymentConfigProvider(contextProvider);
    }

    public static PaymentConfig providePaymentConfig(Context context) {
        return Preconditions.checkNotNullFromProvides(AuthenticationModule.Companion.providePaymentConfig(context));
    }

    @Override
    public PaymentConfig get() {
        return providePaymentConfig((Context) contextProvider.get());
    }
}
