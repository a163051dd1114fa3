// Stand-in for the Stripe SDK's Stripe3ds2TransactionContract (an AAR): only its Args, what a 3-D
// Secure 2 transaction is started with.
package com.stripe.android.payments.core.authentication.threeds2;

public final class Stripe3ds2TransactionContract {
    private Stripe3ds2TransactionContract() {
    }

    public static final class Args {
        public final String sdkTransactionId;
        public final String publishableKey;

        public Args(String sdkTransactionId, String publishableKey) {
            this.sdkTransactionId = sdkTransactionId;
            this.publishableKey = publishableKey;
        }
    }
}
