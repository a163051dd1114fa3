// Stand-in for com.braintreepayments.api.CardNonce (Braintree SDK, an AAR): a tokenized card.
package com.braintreepayments.api

class CardNonce internal constructor(string: String) : PaymentMethodNonce(string)
