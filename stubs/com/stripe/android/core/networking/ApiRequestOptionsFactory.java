// Stand-in for the Stripe SDK's ApiRequest.Options factory (com.stripe.android.core.networking, an
// AAR): request options from the current publishable key and account.
package com.stripe.android.core.networking;

import inject.Factory;
import inject.Provider;
import kotlin.jvm.functions.Function0;

public final class ApiRequestOptionsFactory implements Factory<ApiRequestOptionsFactory.Options> {
    private final Provider<Function0<String>> publishableKeyProvider;
    private final Provider<Function0<String>> stripeAccountIdProvider;

    private ApiRequestOptionsFactory(Provider publishableKeyProvider, Provider stripeAccountIdProvider) {
        this.publishableKeyProvider = publishableKeyProvider;
        this.stripeAccountIdProvider = stripeAccountIdProvider;
    }

    public static ApiRequestOptionsFactory create(Provider publishableKeyProvider, Provider stripeAccountIdProvider) {
        return new ApiRequestOptionsFactory(publishableKeyProvider, stripeAccountIdProvider);
    }

    /** Read on every get, so a changed key is used from the next request on. */
    @Override
    public Options get() {
        return new Options(publishableKeyProvider.get().invoke(), stripeAccountIdProvider.get().invoke());
    }

    public static final class Options {
        public final String apiKey;
        public final String stripeAccount;

        Options(String apiKey, String stripeAccount) {
            this.apiKey = apiKey;
            this.stripeAccount = stripeAccount;
        }
    }
}
