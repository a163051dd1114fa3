// Stand-in for com.stripe.android.networking.StripeApiRepository (Stripe SDK, an AAR): Stripe's API,
// sent with its network client.
package com.stripe.android.networking;

import analytics.AnalyticsRequestExecutor;
import android.content.Context;
import java.util.Set;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import logging.Logger;

public final class StripeApiRepository {
    public final Context context;
    public final Function0 publishableKeyProvider;
    public final Object networkClient;
    public final CoroutineContext workContext;
    public final Set productUsageTokens;
    public final PaymentAnalyticsRequestFactory paymentAnalyticsRequestFactory;
    public final AnalyticsRequestExecutor analyticsRequestExecutor;
    public final Logger logger;

    /**
     * Only keeps its arguments, while the SDK's repository also makes Stripe API calls, such as
     * retrieving and confirming intents.
     */
    public StripeApiRepository(Context context, Function0 publishableKeyProvider, Object networkClient, CoroutineContext workContext,
            Set productUsageTokens, PaymentAnalyticsRequestFactory paymentAnalyticsRequestFactory,
            AnalyticsRequestExecutor analyticsRequestExecutor, Logger logger) {
        this.context = context;
        this.publishableKeyProvider = publishableKeyProvider;
        this.networkClient = networkClient;
        this.workContext = workContext;
        this.productUsageTokens = productUsageTokens;
        this.paymentAnalyticsRequestFactory = paymentAnalyticsRequestFactory;
        this.analyticsRequestExecutor = analyticsRequestExecutor;
        this.logger = logger;
    }
}
