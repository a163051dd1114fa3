// Stand-in for com.joinforage.forage.android.core.services.forageapi.payment.PaymentService (Forage
// SDK, an AAR): here only its exception for a payment that could not be fetched (with its ref).
package com.joinforage.forage.android.core.services.forageapi.payment

open class PaymentService {
    class FailedToFetchPaymentException(
        val paymentRef: String?,
        cause: Throwable?,
    ) : Exception("Failed to fetch Payment $paymentRef", cause)
}
