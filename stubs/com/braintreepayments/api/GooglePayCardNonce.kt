// Stand-in for com.braintreepayments.api.GooglePayCardNonce (Braintree SDK, an AAR). The minified
// getters: f billing address, g email, h shipping address, i isNetworkTokenized.
package com.braintreepayments.api

class GooglePayCardNonce internal constructor(
    string: String,
    private val billingAddress: PostalAddress?,
    private val email: String?,
    private val shippingAddress: PostalAddress?,
    private val isNetworkTokenized: Boolean,
) : PaymentMethodNonce(string) {
    fun f(): PostalAddress? = billingAddress

    fun g(): String? = email

    fun h(): PostalAddress? = shippingAddress

    fun i(): Boolean = isNetworkTokenized
}
