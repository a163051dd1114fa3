// Stand-in for com.braintreepayments.api.CardNonce (Braintree SDK, an AAR): a tokenized card.
package com.braintreepayments.api

class CardNonce(string: String, val cardType: String, val lastFour: String, val bin: String) :
    PaymentMethodNonce(string) {
    val lastTwo: String get() = lastFour.takeLast(2)
}
