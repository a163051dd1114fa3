// Stand-in for com.stripe.android.PaymentAuthConfig (Stripe SDK, an AAR): the 3-D Secure 2 settings;
// get() is the default configuration.
package com.stripe.android;

public final class PaymentAuthConfig {
    private static final PaymentAuthConfig DEFAULT = new PaymentAuthConfig();

    private PaymentAuthConfig() {
    }

    /**
     * Always the default here; Stripe's get() returns what init() set.
     */
    public static PaymentAuthConfig get() {
        return DEFAULT;
    }
}
