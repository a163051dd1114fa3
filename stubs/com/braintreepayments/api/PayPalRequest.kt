// Stand-in for com.braintreepayments.api.PayPalRequest (Braintree SDK, an AAR): the billing
// agreement description it is set with.
package com.braintreepayments.api

abstract class PayPalRequest {
    internal var billingAgreementDescription: String? = null

    fun setBillingAgreementDescription(billingAgreementDescription: String) {
        this.billingAgreementDescription = billingAgreementDescription
    }
}
