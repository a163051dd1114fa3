/*
 * Forwards to ForageClient.checkBalance with the payment method ref and returns its Result
 * unchanged; nothing is mapped here.
 */
package app.forage.payment

import app.forage.data.BalanceResponse
import com.joinforage.forage.android.ecom.ui.element.ForagePINEditText

/**
 * Checks the balance of a payment method with the PIN in the given element.
 */
class CheckBalanceAction(private val forageClient: ForageClient) {
    suspend fun await(pinEditText: ForagePINEditText, paymentMethodRef: String): Result<BalanceResponse> =
        forageClient.checkBalance(pinEditText, paymentMethodRef)
}
