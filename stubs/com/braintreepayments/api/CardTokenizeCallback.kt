// Stand-in for com.braintreepayments.api.CardTokenizeCallback (Braintree SDK, an AAR).
package com.braintreepayments.api

fun interface CardTokenizeCallback {
    fun onResult(cardNonce: CardNonce?, error: Exception?)
}
