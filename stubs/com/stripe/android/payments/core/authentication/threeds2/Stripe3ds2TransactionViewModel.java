// Stand-in for the Stripe SDK's Stripe3ds2TransactionViewModel (an AAR): one 3-D Secure 2
// transaction with everything it runs on.
package com.stripe.android.payments.core.authentication.threeds2;

import analytics.AnalyticsRequestExecutor;
import android.content.Context;
import androidx.lifecycle.SavedStateHandle;
import challenge.ChallengeRepository;
import com.stripe.android.networking.PaymentAnalyticsRequestFactory;
import com.stripe.android.networking.StripeApiRepository;
import kotlin.coroutines.CoroutineContext;
import threeds2service.ChallengeResultProcessor;
import threeds2service.Threeds2Service;
import transaction.TransactionConfig;

/**
 * A plain class in this stub that only keeps what it is built with, while the SDK's class is an
 * AndroidX ViewModel that runs the 3-D Secure 2 transaction.
 */
public final class Stripe3ds2TransactionViewModel {
    public final Context context;
    public final Stripe3ds2TransactionContract.Args args;
    public final StripeApiRepository stripeRepository;
    public final AnalyticsRequestExecutor analyticsRequestExecutor;
    public final PaymentAnalyticsRequestFactory paymentAnalyticsRequestFactory;
    public final TransactionConfig threeDs2Service;
    public final ChallengeResultProcessor challengeResultProcessor;
    public final ChallengeRepository challengeRepository;
    public final Threeds2Service initChallengeRepository;
    public final CoroutineContext workContext;
    public final SavedStateHandle savedStateHandle;
    public final boolean isInstantApp;

    public Stripe3ds2TransactionViewModel(Context context, Stripe3ds2TransactionContract.Args args, StripeApiRepository stripeRepository,
            AnalyticsRequestExecutor analyticsRequestExecutor, PaymentAnalyticsRequestFactory paymentAnalyticsRequestFactory,
            TransactionConfig threeDs2Service, ChallengeResultProcessor challengeResultProcessor, ChallengeRepository challengeRepository,
            Threeds2Service initChallengeRepository, CoroutineContext workContext, SavedStateHandle savedStateHandle, boolean isInstantApp) {
        this.context = context;
        this.args = args;
        this.stripeRepository = stripeRepository;
        this.analyticsRequestExecutor = analyticsRequestExecutor;
        this.paymentAnalyticsRequestFactory = paymentAnalyticsRequestFactory;
        this.threeDs2Service = threeDs2Service;
        this.challengeResultProcessor = challengeResultProcessor;
        this.challengeRepository = challengeRepository;
        this.initChallengeRepository = initChallengeRepository;
        this.workContext = workContext;
        this.savedStateHandle = savedStateHandle;
        this.isInstantApp = isInstantApp;
    }
}
