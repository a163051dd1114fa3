/*
 * Forwards to ForageClient.capturePayment and returns its Result unchanged; no mapping or extra
 * handling happens here.
 */
package app.forage.payment

import app.forage.data.Payment
import com.joinforage.forage.android.ecom.ui.element.ForagePINEditText

/**
 * Captures a payment with the PIN in the given element and returns the captured payment.
 */
class CapturePaymentAction(private val forageClient: ForageClient) {
    suspend fun await(pinEditText: ForagePINEditText, paymentRef: String): Result<Payment> =
        forageClient.capturePayment(pinEditText, paymentRef)
}
