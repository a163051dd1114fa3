// Stand-in for engine.ForageEngine, the Forage SDK's request engine under another name: sends a
// payment-method request to Forage's servers (ForageLedger here) and answers the payment method's
// ref. A payment method the request's merchant (or, by code, that member) does not have throws
// FailedToFetchPaymentMethodException, with the server's answer as its cause. The by-code request's
// flag is sent along; the stand-in's records hold nothing it selects.
package engine

import com.joinforage.forage.android.core.services.forageapi.paymentmethod.FetchPaymentMethodService.FailedToFetchPaymentMethodException
import kotlinx.coroutines.yield
import forageserver.ForageLedger
import requests.FetchPaymentMethodByCodeRequest
import requests.FetchPaymentMethodRequest

class ForageEngine {
    suspend fun handleRequest(request: FetchPaymentMethodRequest): String {
        yield()
        val ref = request.request?.paymentMethodRef
        return ForageLedger.findPaymentMethod(request.forageConfig, ref, null)
            .getOrElse { throw FailedToFetchPaymentMethodException(ref, it) }
    }

    suspend fun handleRequest(request: FetchPaymentMethodByCodeRequest): String {
        yield()
        return ForageLedger.findPaymentMethod(request.forageConfig, request.paymentMethodRef, request.memberId)
            .getOrElse { throw FailedToFetchPaymentMethodException(request.paymentMethodRef, it) }
    }
}
