// Stand-in for com.braintreepayments.api.GooglePayListener (Braintree SDK, an AAR).
package com.braintreepayments.api

interface GooglePayListener {
    fun onGooglePaySuccess(paymentMethodNonce: PaymentMethodNonce)

    fun onGooglePayFailure(error: Exception)
}
