// Stand-in for com.stripe.android.PaymentAuthConfig (Stripe SDK, an AAR): the 3-D Secure 2 UI and
// timeout settings; get() is the default configuration.
package com.stripe.android;

public final class PaymentAuthConfig {
    private static final PaymentAuthConfig DEFAULT = new PaymentAuthConfig(5);

    public final int timeoutMinutes;

    private PaymentAuthConfig(int timeoutMinutes) {
        this.timeoutMinutes = timeoutMinutes;
    }

    public static PaymentAuthConfig get() {
        return DEFAULT;
    }
}
