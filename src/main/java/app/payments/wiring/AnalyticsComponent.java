/*
 * Contract for a component that hands out a PaymentAuthenticatorRegistry, plus a single-method
 * factory that builds it from a context, a request factory, two coroutine contexts, a supplier, a
 * token set and three flags.
 */
package app.payments.wiring;

import android.content.Context;

import authentication.PaymentAuthenticatorRegistry;

import com.stripe.android.networking.PaymentAnalyticsRequestFactory;

import java.util.Set;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;

public interface AnalyticsComponent {
    PaymentAuthenticatorRegistry getAnalyticsComponent();

    @FunctionalInterface
    interface AnalyticsComponentFactory {
        AnalyticsComponent createComponent(Context arg1, PaymentAnalyticsRequestFactory arg2, boolean arg3, CoroutineContext arg4, CoroutineContext arg5, Function0 arg6, Set arg7, boolean arg8, boolean arg9);
    }
}
