// Stand-in for com.braintreepayments.api.PayPalRequest (Braintree SDK, an AAR): p is the minified
// setBillingAgreementDescription.
package com.braintreepayments.api

abstract class PayPalRequest {
    internal var billingAgreementDescription: String? = null

    fun p(billingAgreementDescription: String) {
        this.billingAgreementDescription = billingAgreementDescription
    }
}
