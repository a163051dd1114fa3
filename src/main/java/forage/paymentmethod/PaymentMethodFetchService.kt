/*
 * Fetches payment methods by building a request object from the inherited config and trace ID,
 * handing it to the inherited engine, and wrapping whatever the engine returns as the
 * paymentMethodRef of a PaymentMethodResult. Both methods follow the same build, handle and wrap
 * path.
 */
package forage.paymentmethod

import com.joinforage.forage.android.core.services.forageapi.paymentmethod.FetchPaymentMethodService
import com.joinforage.forage.android.core.services.ForageConfig
import engine.ForageEngine
import params.PaymentMethodRequest
import requests.FetchPaymentMethodByCodeRequest
import requests.FetchPaymentMethodRequest
import results.PaymentMethodResult

internal class PaymentMethodFetchService(
    forageConfig: ForageConfig,
    traceId: String,
    engine: ForageEngine,
) : FetchPaymentMethodService(forageConfig, traceId, engine), PaymentMethodFetcher {

    /**
     * Sends a payment method request through the engine and wraps the returned
     * reference in a [PaymentMethodResult].
     */
    override suspend fun fetchPaymentMethod(
        request: PaymentMethodRequest?
    ): PaymentMethodResult {
        return FetchPaymentMethodRequest(
            forageConfig,
            traceId,
            request
        ).run {
            // Inside run, this is the request just built, and the engine's result flows on into
            // let below.
            engine.handleRequest(this)
        }.let {
            PaymentMethodResult(paymentMethodRef = it)
        }
    }

    override suspend fun fetchPaymentMethodDetails(
        paymentMethodRef: String?,
        memberId: String?,
        flag: Boolean
    ): PaymentMethodResult {
        // The reference, member ID and flag are passed through as given, nulls included, and this
        // method adds no check of its own.
        return FetchPaymentMethodByCodeRequest(
            forageConfig,
            traceId,
            paymentMethodRef,
            memberId,
            flag
        ).run {
            engine.handleRequest(this)
        }.let {
            PaymentMethodResult(paymentMethodRef = it)
        }
    }
}
