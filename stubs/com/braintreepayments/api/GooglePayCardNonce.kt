// Stand-in for com.braintreepayments.api.GooglePayCardNonce (Braintree SDK, an AAR): the nonce with
// the payer's billing address, email and shipping address, and whether the card is network-tokenized.
package com.braintreepayments.api

/**
 * Unlike the SDK's nonce, this one has no card type or last digits.
 */
class GooglePayCardNonce internal constructor(
    string: String,
    val billingAddress: PostalAddress?,
    val email: String?,
    val shippingAddress: PostalAddress?,
    val isNetworkTokenized: Boolean,
) : PaymentMethodNonce(string)
