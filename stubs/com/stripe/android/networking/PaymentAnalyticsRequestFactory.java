// Stand-in for com.stripe.android.networking.PaymentAnalyticsRequestFactory (Stripe SDK, an AAR):
// builds analytics requests for a publishable key and the product usage tokens.
package com.stripe.android.networking;

import android.content.Context;
import java.util.Set;
import kotlin.jvm.functions.Function0;

public final class PaymentAnalyticsRequestFactory {
    public final Context context;
    public final Function0 publishableKeyProvider;
    public final Set productUsageTokens;

    /**
     * Only keeps its arguments, while the SDK's factory also builds analytics requests.
     */
    public PaymentAnalyticsRequestFactory(Context context, Function0 publishableKeyProvider, Set productUsageTokens) {
        this.context = context;
        this.publishableKeyProvider = publishableKeyProvider;
        this.productUsageTokens = productUsageTokens;
    }
}
