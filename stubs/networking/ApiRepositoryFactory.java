// Stand-in for the Stripe SDK's StripeApiRepository_Factory (under the minified package networking):
// a new API repository on each get.
package networking;

import analytics.AnalyticsRequestExecutorFactory;
import android.content.Context;
import com.stripe.android.networking.PaymentAnalyticsRequestFactory;
import com.stripe.android.networking.StripeApiRepository;
import inject.Factory;
import inject.Provider;
import java.util.Set;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import logging.Logger;

public final class ApiRepositoryFactory implements Factory<StripeApiRepository> {
    private final Provider<Context> contextProvider;
    private final Provider<Function0> publishableKeyProvider;
    private final Provider<NetworkModule.NetworkClient> networkClientProvider;
    private final Provider<CoroutineContext> workContextProvider;
    private final Provider<Set> productUsageProvider;
    private final Provider<PaymentAnalyticsRequestFactory> requestFactoryProvider;
    private final AnalyticsRequestExecutorFactory analyticsExecutorFactory;
    private final Provider<Logger> loggerProvider;

    private ApiRepositoryFactory(Provider contextProvider, Provider publishableKeyProvider, Provider networkClientProvider,
            Provider workContextProvider, Provider productUsageProvider, Provider requestFactoryProvider,
            AnalyticsRequestExecutorFactory analyticsExecutorFactory, Provider loggerProvider) {
        this.contextProvider = contextProvider;
        this.publishableKeyProvider = publishableKeyProvider;
        this.networkClientProvider = networkClientProvider;
        this.workContextProvider = workContextProvider;
        this.productUsageProvider = productUsageProvider;
        this.requestFactoryProvider = requestFactoryProvider;
        this.analyticsExecutorFactory = analyticsExecutorFactory;
        this.loggerProvider = loggerProvider;
    }

    public static ApiRepositoryFactory create(Provider contextProvider, Provider publishableKeyProvider, Provider networkClientProvider,
            Provider workContextProvider, Provider productUsageProvider, Provider requestFactoryProvider,
            AnalyticsRequestExecutorFactory analyticsExecutorFactory, Provider loggerProvider) {
        return new ApiRepositoryFactory(contextProvider, publishableKeyProvider, networkClientProvider, workContextProvider,
                productUsageProvider, requestFactoryProvider, analyticsExecutorFactory, loggerProvider);
    }

    @Override
    public StripeApiRepository get() {
        return new StripeApiRepository(contextProvider.get(), publishableKeyProvider.get(), networkClientProvider.get(), workContextProvider.get(),
                productUsageProvider.get(), requestFactoryProvider.get(), analyticsExecutorFactory.get(), loggerProvider.get());
    }
}
