/*
 * Supplies a PaymentAuthConfig from PaymentAuthConfigModule.INSTANCE through one shared, stateless
 * provider kept in a nested holder class, which is created when getInstance first touches the
 * holder. Every get call asks the module again and rejects a null result via checkNotNull.
 */
package app.payments.wiring;

import com.stripe.android.PaymentAuthConfig;

import dagger.internal.Preconditions;
import injection.Factory;

public final class PaymentAuthConfigProvider implements Factory {
    public static PaymentAuthConfigProvider getInstance() {
        return PaymentAuthConfigHolder.INSTANCE;
    }

    public static PaymentAuthConfig provideAuthConfig() {
        return Preconditions.checkNotNull(PaymentAuthConfigModule.INSTANCE.providePaymentAuthConfig());
    }

    @Override
    public PaymentAuthConfig get() {
        return provideAuthConfig();
    }

    public static abstract class PaymentAuthConfigHolder {
        public static final PaymentAuthConfigProvider INSTANCE = new PaymentAuthConfigProvider();
    }
}
