// Stand-in for com.braintreepayments.api.PayPalListener (Braintree SDK, an AAR).
package com.braintreepayments.api

interface PayPalListener {
    fun onPayPalSuccess(payPalAccountNonce: PayPalAccountNonce)

    fun onPayPalFailure(error: Exception)
}
