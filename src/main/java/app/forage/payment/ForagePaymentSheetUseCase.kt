/*
 * Forwards a payment sheet element and customer id to ForageClient.tokenizePaymentSheet and
 * returns that Result untouched; the use case keeps no state of its own.
 */
package app.forage.payment

import app.forage.data.CreditDebitCard
import app.forage.data.PaymentMethod
import com.joinforage.forage.android.ecom.ui.element.ForagePaymentSheet

class ForagePaymentSheetUseCase(private val forageRepository: ForageClient) {

    suspend fun tokenizePaymentSheet(
        paymentSheet: ForagePaymentSheet,
        customerId: String
    ): Result<PaymentMethod<CreditDebitCard>> {
        return forageRepository.tokenizePaymentSheet(paymentSheet, customerId)
    }
}
