// Stand-in for com.braintreepayments.api.PayPalAccountNonce (Braintree SDK, an AAR).
package com.braintreepayments.api

class PayPalAccountNonce internal constructor(string: String) : PaymentMethodNonce(string)
