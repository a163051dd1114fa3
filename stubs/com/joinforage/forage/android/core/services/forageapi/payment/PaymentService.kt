// Stand-in for com.joinforage.forage.android.core.services.forageapi.payment.PaymentService (Forage
// SDK, an AAR): here only its exception for a payment that could not be fetched (a() is its ref).
package com.joinforage.forage.android.core.services.forageapi.payment

open class PaymentService {
    class FailedToFetchPaymentException(
        private val paymentRef: String?,
        cause: Throwable?,
    ) : Exception("Failed to fetch Payment $paymentRef", cause) {
        fun a(): String? = paymentRef
    }
}
