// Stand-in for com.braintreepayments.api.VenmoAccountNonce (Braintree SDK, an AAR).
package com.braintreepayments.api

class VenmoAccountNonce internal constructor(string: String) : PaymentMethodNonce(string)
