// Stand-in for com.braintreepayments.api.GooglePayIsReadyToPayCallback (Braintree SDK, an AAR).
package com.braintreepayments.api

fun interface GooglePayIsReadyToPayCallback {
    fun onResult(isReadyToPay: Boolean, error: Exception?)
}
