// Stand-in for com.stripe.android.payments.paymentlauncher.InternalPaymentResult (Stripe SDK, an
// AAR): how a confirmation or next action ended. b() is the minified throwable of a failure.
package com.stripe.android.payments.paymentlauncher

sealed class InternalPaymentResult {
    object Completed : InternalPaymentResult()

    data class Failed(private val throwable: Throwable) : InternalPaymentResult() {
        fun b(): Throwable = throwable
    }

    object Canceled : InternalPaymentResult()
}
