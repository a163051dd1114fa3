// Stand-in for the Stripe SDK's Stripe3DS2Authenticator_Factory (under the minified package
// challenge): the 3-D Secure 2 next-action authenticator.
package challenge;

import inject.Factory;
import inject.Provider;

public final class Threeds2AuthenticatorFactory implements Factory<Threeds2AuthenticatorFactory.Threeds2Authenticator> {
    private final Provider configProvider;
    private final Provider enableLoggingProvider;
    private final Provider publishableKeyProvider;
    private final Provider productUsageProvider;

    private Threeds2AuthenticatorFactory(Provider configProvider, Provider enableLoggingProvider, Provider publishableKeyProvider,
            Provider productUsageProvider) {
        this.configProvider = configProvider;
        this.enableLoggingProvider = enableLoggingProvider;
        this.publishableKeyProvider = publishableKeyProvider;
        this.productUsageProvider = productUsageProvider;
    }

    public static Threeds2AuthenticatorFactory create(Provider configProvider, Provider enableLoggingProvider,
            Provider publishableKeyProvider, Provider productUsageProvider) {
        return new Threeds2AuthenticatorFactory(configProvider, enableLoggingProvider, publishableKeyProvider, productUsageProvider);
    }

    @Override
    public Threeds2Authenticator get() {
        return new Threeds2Authenticator(configProvider.get(), enableLoggingProvider.get(), publishableKeyProvider.get(),
                productUsageProvider.get());
    }

    public static final class Threeds2Authenticator {
        public final Object config;
        public final Object enableLogging;
        public final Object publishableKeyProvider;
        public final Object productUsage;

        Threeds2Authenticator(Object config, Object enableLogging, Object publishableKeyProvider, Object productUsage) {
            this.config = config;
            this.enableLogging = enableLogging;
            this.publishableKeyProvider = publishableKeyProvider;
            this.productUsage = productUsage;
        }
    }
}
