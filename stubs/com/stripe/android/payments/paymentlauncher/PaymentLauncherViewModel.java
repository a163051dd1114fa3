// Stand-in for the Stripe SDK's PaymentLauncherViewModel (an AAR): the
// confirmation and next-action handling of one launcher, with everything it runs on.
package com.stripe.android.payments.paymentlauncher;

import analytics.AnalyticsRequestExecutor;
import androidx.lifecycle.SavedStateHandle;
import authentication.AuthenticatorRegistry;
import com.stripe.android.networking.PaymentAnalyticsRequestFactory;
import com.stripe.android.networking.StripeApiRepository;
import config.PaymentConfig;
import errorreporting.ErrorReporter;
import inject.Provider;
import injectapi.Lazy;
import kotlin.coroutines.CoroutineContext;

/**
 * A plain class in this stub that only keeps what it is built with, while the SDK's class is an
 * AndroidX ViewModel that confirms intents and handles their next actions.
 */
public final class PaymentLauncherViewModel {
    public final boolean isPaymentIntent;
    public final StripeApiRepository stripeApiRepository;
    public final AuthenticatorRegistry authenticatorRegistry;
    public final PaymentConfig defaultReturnUrl;
    public final Provider apiRequestOptionsProvider;
    public final Lazy paymentIntentFlowResultProcessor;
    public final Lazy setupIntentFlowResultProcessor;
    public final AnalyticsRequestExecutor analyticsRequestExecutor;
    public final PaymentAnalyticsRequestFactory paymentAnalyticsRequestFactory;
    public final CoroutineContext uiContext;
    public final SavedStateHandle savedStateHandle;
    public final boolean isInstantApp;
    public final ErrorReporter errorReporter;

    public PaymentLauncherViewModel(boolean isPaymentIntent, StripeApiRepository stripeApiRepository, AuthenticatorRegistry authenticatorRegistry,
            PaymentConfig defaultReturnUrl, Provider apiRequestOptionsProvider, Lazy paymentIntentFlowResultProcessor,
            Lazy setupIntentFlowResultProcessor, AnalyticsRequestExecutor analyticsRequestExecutor,
            PaymentAnalyticsRequestFactory paymentAnalyticsRequestFactory, CoroutineContext uiContext, SavedStateHandle savedStateHandle,
            boolean isInstantApp, ErrorReporter errorReporter) {
        this.isPaymentIntent = isPaymentIntent;
        this.stripeApiRepository = stripeApiRepository;
        this.authenticatorRegistry = authenticatorRegistry;
        this.defaultReturnUrl = defaultReturnUrl;
        this.apiRequestOptionsProvider = apiRequestOptionsProvider;
        this.paymentIntentFlowResultProcessor = paymentIntentFlowResultProcessor;
        this.setupIntentFlowResultProcessor = setupIntentFlowResultProcessor;
        this.analyticsRequestExecutor = analyticsRequestExecutor;
        this.paymentAnalyticsRequestFactory = paymentAnalyticsRequestFactory;
        this.uiContext = uiContext;
        this.savedStateHandle = savedStateHandle;
        this.isInstantApp = isInstantApp;
        this.errorReporter = errorReporter;
    }
}
