// Stand-in for com.braintreepayments.api.PaymentMethodNonce (Braintree SDK, an AAR): a tokenized
// payment method; string is the nonce itself.
package com.braintreepayments.api

open class PaymentMethodNonce(val string: String)
