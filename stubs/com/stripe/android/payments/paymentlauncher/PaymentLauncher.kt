// Stand-in for the Stripe SDK's PaymentLauncher (com.stripe.android.payments.paymentlauncher, an
// AAR): handleNextActionForSetupIntent, and the callback that takes its result.
package com.stripe.android.payments.paymentlauncher

/**
 * The SDK's interface also confirms intents and handles PaymentIntent next actions.
 */
interface PaymentLauncher {
    fun handleNextActionForSetupIntent(clientSecret: String)

    fun interface InternalPaymentResultCallback {
        fun onPaymentResult(result: InternalPaymentResult)
    }
}
