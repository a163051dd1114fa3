// Stand-in for the Stripe SDK's PaymentLauncher (com.stripe.android.payments.paymentlauncher, an
// AAR), minified a_2: a(clientSecret) is handleNextActionForSetupIntent, a_3 its result callback.
package com.stripe.android.payments.paymentlauncher

interface a_2 {
    fun a(clientSecret: String)

    fun interface a_3 {
        fun onPaymentResult(result: InternalPaymentResult)
    }
}
