/*
 * Supplies a StripeService from Threeds2TransactionModule.INSTANCE through one shared provider
 * kept in a nested holder class. The provider holds no state, and each get call asks the module
 * again and null-checks the result.
 */
package app.payments.wiring;

import dagger.internal.Preconditions;
import injection.Factory;

import service.StripeService;

public final class StripeServiceProvider implements Factory {
    public static StripeServiceProvider getInstance() {
        return StripeServiceHolder.INSTANCE;
    }

    public static StripeService provideService() {
        return Preconditions.checkNotNull(Threeds2TransactionModule.INSTANCE.provideService());
    }

    @Override
    public StripeService get() {
        return provideService();
    }

    public static abstract class StripeServiceHolder {
        public static final StripeServiceProvider INSTANCE = new StripeServiceProvider();
    }
}
