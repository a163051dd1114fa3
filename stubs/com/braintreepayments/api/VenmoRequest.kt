// Stand-in for com.braintreepayments.api.VenmoRequest (Braintree SDK, an AAR): the payment method
// usage it is built with, and t, the minified setShouldVault.
package com.braintreepayments.api

class VenmoRequest(internal val paymentMethodUsage: Int) {
    internal var shouldVault: Boolean = false

    fun t(shouldVault: Boolean) {
        this.shouldVault = shouldVault
    }
}
