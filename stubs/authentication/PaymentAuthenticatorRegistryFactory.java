// Stand-in for the Stripe SDK's DefaultPaymentAuthenticatorRegistry_Factory (under the minified
// package authentication).
package authentication;

import android.content.Context;
import inject.Factory;
import inject.Provider;
import java.util.Map;

public final class PaymentAuthenticatorRegistryFactory implements Factory<PaymentAuthenticatorRegistry> {
    private final Provider<Object> noOpProvider;
    private final Provider<Map<Class<?>, ? extends javax.inject.Provider<?>>> mapProvider;
    private final Provider<Boolean> includeNextHandlersProvider;
    private final Provider<Context> contextProvider;

    private PaymentAuthenticatorRegistryFactory(Provider noOpProvider, Provider mapProvider, Provider includeNextHandlersProvider,
            Provider contextProvider) {
        this.noOpProvider = noOpProvider;
        this.mapProvider = mapProvider;
        this.includeNextHandlersProvider = includeNextHandlersProvider;
        this.contextProvider = contextProvider;
    }

    public static PaymentAuthenticatorRegistryFactory create(Provider noOpProvider, Provider mapProvider,
            Provider includeNextHandlersProvider, Provider contextProvider) {
        return new PaymentAuthenticatorRegistryFactory(noOpProvider, mapProvider, includeNextHandlersProvider, contextProvider);
    }

    @Override
    public PaymentAuthenticatorRegistry get() {
        return new PaymentAuthenticatorRegistry(noOpProvider.get(), mapProvider.get(), includeNextHandlersProvider.get(),
                contextProvider.get());
    }
}
