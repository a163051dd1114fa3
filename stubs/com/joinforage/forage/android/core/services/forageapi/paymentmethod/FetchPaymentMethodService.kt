// Stand-in for com.joinforage.forage.android.core.services.forageapi.paymentmethod
// .FetchPaymentMethodService (Forage SDK, an AAR): the base of the payment-method service, holding
// its engine (e), config (f) and trace id (g), and the exception for a payment method that could
// not be fetched (a() is its ref).
package com.joinforage.forage.android.core.services.forageapi.paymentmethod

import com.joinforage.forage.android.core.services.ForageConfig
import engine.ForageEngine

open class FetchPaymentMethodService(
    private val forageConfig: ForageConfig,
    private val traceId: String,
    private val engine: ForageEngine,
) {
    fun e(): ForageEngine = engine

    fun f(): ForageConfig = forageConfig

    fun g(): String = traceId

    class FailedToFetchPaymentMethodException(
        private val paymentMethodRef: String?,
        cause: Throwable?,
    ) : Exception("Failed to fetch PaymentMethod $paymentMethodRef", cause) {
        fun a(): String? = paymentMethodRef
    }
}
