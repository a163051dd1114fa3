// Stand-in for the Stripe SDK's PaymentAnalyticsRequestFactory_Factory (under the minified package
// networking): a new request factory on each get.
package networking;

import android.content.Context;
import com.stripe.android.networking.PaymentAnalyticsRequestFactory;
import inject.Factory;
import inject.Provider;
import java.util.Set;
import kotlin.jvm.functions.Function0;

public final class PaymentAnalyticsRequestFactoryProvider implements Factory<PaymentAnalyticsRequestFactory> {
    private final Provider<Context> contextProvider;
    private final Provider<Function0> publishableKeyProvider;
    private final Provider<Set> productUsageProvider;

    private PaymentAnalyticsRequestFactoryProvider(Provider contextProvider, Provider publishableKeyProvider, Provider productUsageProvider) {
        this.contextProvider = contextProvider;
        this.publishableKeyProvider = publishableKeyProvider;
        this.productUsageProvider = productUsageProvider;
    }

    public static PaymentAnalyticsRequestFactoryProvider create(Provider contextProvider, Provider publishableKeyProvider,
            Provider productUsageProvider) {
        return new PaymentAnalyticsRequestFactoryProvider(contextProvider, publishableKeyProvider, productUsageProvider);
    }

    @Override
    public PaymentAnalyticsRequestFactory get() {
        return new PaymentAnalyticsRequestFactory(contextProvider.get(), publishableKeyProvider.get(), productUsageProvider.get());
    }
}
