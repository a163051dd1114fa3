// Stand-in for com.joinforage.forage.android.core.services.forageapi.paymentmethod
// .FetchPaymentMethodService (Forage SDK, an AAR): the base of the payment-method service, holding
// its engine, config and trace id, and the exception for a payment method that could not be
// fetched (with its ref).
package com.joinforage.forage.android.core.services.forageapi.paymentmethod

import com.joinforage.forage.android.core.services.ForageConfig
import engine.ForageEngine

open class FetchPaymentMethodService(
    val forageConfig: ForageConfig,
    val traceId: String,
    val engine: ForageEngine,
) {
    class FailedToFetchPaymentMethodException(
        val paymentMethodRef: String?,
        cause: Throwable?,
    ) : Exception("Failed to fetch PaymentMethod $paymentMethodRef", cause)
}
