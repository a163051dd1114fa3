// Stand-in for com.braintreepayments.api.VenmoRequest (Braintree SDK, an AAR): the payment method
// usage it is built with, and whether to vault the account (setShouldVault).
package com.braintreepayments.api

class VenmoRequest(internal val paymentMethodUsage: Int) {
    internal var shouldVault: Boolean = false

    fun setShouldVault(shouldVault: Boolean) {
        this.shouldVault = shouldVault
    }
}
