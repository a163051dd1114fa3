/*
 * Builds an AnalyticsRequests object for injection from ten inputs: a Context, three Boolean
 * flags, two CoroutineContexts, a PaymentAnalyticsRequestFactory, a Function0 callback and a Set.
 * It pulls each input from an injected provider and hands them in a fixed order to the
 * provideAnalyticsRequests method of a held Encoder. The Encoder is an instance passed in at
 * construction, not a singleton. The static create and provideAnalyticsRequests mirror the
 * constructor and get, so wiring code can call them directly.
 */
package app.payments.wiring;

import analytics.AnalyticsRequests;

import android.content.Context;

import com.stripe.android.networking.PaymentAnalyticsRequestFactory;

import dagger.internal.Preconditions;
import injection.Factory;
import injection.IntentRequestFactory;

import java.util.Set;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;

public final class PaymentAnalyticsProvider implements Factory {
    public final IntentRequestFactory enabledProvider;
    public final IntentRequestFactory debugEnabledProvider;
    public final IntentRequestFactory setProvider;
    public final IntentRequestFactory retryEnabledProvider;
    public final Encoder module;
    public final IntentRequestFactory callbackProvider;
    public final IntentRequestFactory requestFactoryProvider;
    public final IntentRequestFactory ioContextProvider;
    public final IntentRequestFactory contextProvider;
    public final IntentRequestFactory workContextProvider;

    /**
     * Callers must pass providers in this parameter order, which create repeats. It differs from
     * the field declaration order, so match by name when adding an input.
     */
    public PaymentAnalyticsProvider(Encoder module, IntentRequestFactory contextProvider, IntentRequestFactory enabledProvider, IntentRequestFactory ioContextProvider, IntentRequestFactory workContextProvider, IntentRequestFactory requestFactoryProvider, IntentRequestFactory callbackProvider, IntentRequestFactory setProvider, IntentRequestFactory retryEnabledProvider, IntentRequestFactory debugEnabledProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.enabledProvider = enabledProvider;
        this.ioContextProvider = ioContextProvider;
        this.workContextProvider = workContextProvider;
        this.requestFactoryProvider = requestFactoryProvider;
        this.callbackProvider = callbackProvider;
        this.setProvider = setProvider;
        this.retryEnabledProvider = retryEnabledProvider;
        this.debugEnabledProvider = debugEnabledProvider;
    }

    public static PaymentAnalyticsProvider create(Encoder module, IntentRequestFactory contextProvider, IntentRequestFactory enabledProvider, IntentRequestFactory ioContextProvider, IntentRequestFactory workContextProvider, IntentRequestFactory requestFactoryProvider, IntentRequestFactory callbackProvider, IntentRequestFactory setProvider, IntentRequestFactory retryEnabledProvider, IntentRequestFactory debugEnabledProvider) {
        return new PaymentAnalyticsProvider(module, contextProvider, enabledProvider, ioContextProvider, workContextProvider, requestFactoryProvider, callbackProvider, setProvider, retryEnabledProvider, debugEnabledProvider);
    }

    /**
     * The result of encoder.provideAnalyticsRequests goes through Preconditions.checkNotNull, so a
     * null result throws a NullPointerException instead of being returned.
     */
    public static AnalyticsRequests provideAnalyticsRequests(Encoder encoder, Context context, boolean enabled, CoroutineContext coroutineContext, CoroutineContext coroutineContext2, PaymentAnalyticsRequestFactory paymentAnalyticsRequestFactory, Function0 function0, Set set, boolean retryEnabled, boolean debugEnabled) {
        return Preconditions.checkNotNull(encoder.provideAnalyticsRequests(context,  enabled,  coroutineContext,  coroutineContext2,  paymentAnalyticsRequestFactory,  function0,  set,  retryEnabled,  debugEnabled));
    }

    @Override
    public AnalyticsRequests get() {
        // ioContextProvider feeds the first CoroutineContext argument and workContextProvider the
        // second, and swapping them would still compile. Each Boolean provider is unboxed, so a
        // null value throws a NullPointerException, and a value of the wrong type throws
        // ClassCastException at its cast.
        return PaymentAnalyticsProvider.provideAnalyticsRequests(this.module, (Context) this.contextProvider.get(), ((Boolean) this.enabledProvider.get()).booleanValue(), (CoroutineContext) this.ioContextProvider.get(), (CoroutineContext) this.workContextProvider.get(), (PaymentAnalyticsRequestFactory) this.requestFactoryProvider.get(), (Function0) this.callbackProvider.get(), (Set) this.setProvider.get(), ((Boolean) this.retryEnabledProvider.get()).booleanValue(), ((Boolean) this.debugEnabledProvider.get()).booleanValue());
    }
}
