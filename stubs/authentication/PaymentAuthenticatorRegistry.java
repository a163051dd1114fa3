// Stand-in for the Stripe SDK's DefaultPaymentAuthenticatorRegistry (under the minified package
// authentication): looks a next-action type up in its map of authenticator providers, falling back
// to the no-op authenticator.
package authentication;

import android.content.Context;
import analytics.AnalyticsRequests;
import java.util.Map;

public final class PaymentAuthenticatorRegistry implements AnalyticsRequests {
    public final Object noOpAuthenticator;
    public final boolean includePaymentSheetNextHandlers;
    public final Context context;
    private final Map<Class<?>, ? extends javax.inject.Provider<?>> authenticators;

    PaymentAuthenticatorRegistry(Object noOpAuthenticator, Map<Class<?>, ? extends javax.inject.Provider<?>> authenticators,
            boolean includePaymentSheetNextHandlers, Context context) {
        this.noOpAuthenticator = noOpAuthenticator;
        this.authenticators = authenticators;
        this.includePaymentSheetNextHandlers = includePaymentSheetNextHandlers;
        this.context = context;
    }

    @Override
    public Object getAuthenticator(Class<?> nextActionType) {
        javax.inject.Provider<?> provider = authenticators.get(nextActionType);
        return provider != null ? provider.get() : noOpAuthenticator;
    }
}
