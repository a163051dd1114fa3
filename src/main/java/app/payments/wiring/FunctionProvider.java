/*
 * Produces the Function1 from AuthenticationModule.Companion using two inputs: a Lazy over
 * dependencyProvider and a PaymentConfig read from configProvider when get() runs.
 */
package app.payments.wiring;

import config.PaymentConfig;

import inject.DoubleCheck;
import inject.Factory;
import inject.Preconditions;
import inject.Provider;

import injectapi.Lazy;

import kotlin.jvm.functions.Function1;

public final class FunctionProvider implements Factory {
    private final Provider dependencyProvider;
    private final Provider configProvider;

    public FunctionProvider(Provider dependencyProvider, Provider configProvider) {
        this.dependencyProvider = dependencyProvider;
        this.configProvider = configProvider;
    }

    public static FunctionProvider create(Provider dependencyProvider, Provider configProvider) {
        return new FunctionProvider(dependencyProvider, configProvider);
    }

    public static Function1 provideFunction(Lazy dependency, PaymentConfig config) {
        return Preconditions.checkNotNullFromProvides(AuthenticationModule.Companion.provideFunction(dependency, config));
    }

    @Override
    public Function1 get() {
        // Only the config is resolved at call time; in AnalyticsComponentImpl the first provider
        // is the unbound registry delegate and the second is the DoubleCheck-wrapped payment
        // config provider.
        return provideFunction(DoubleCheck.lazy(dependencyProvider), (PaymentConfig) configProvider.get());
    }
}
