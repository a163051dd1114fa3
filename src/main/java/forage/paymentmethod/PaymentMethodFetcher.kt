/*
 * Suspending contract for looking up payment methods, either from a full request or from a ref
 * with a member id and a flag.
 */
package forage.paymentmethod

import params.PaymentMethodRequest
import results.PaymentMethodResult

/**
 * Fetches a payment method, by request or by its ref (optionally for one member).
 */
internal interface PaymentMethodFetcher {
    suspend fun fetchPaymentMethod(request: PaymentMethodRequest?): PaymentMethodResult

    suspend fun fetchPaymentMethodDetails(paymentMethodRef: String?, memberId: String?, flag: Boolean): PaymentMethodResult
}
