/*
 * Forwards to ForageClient.deferPaymentCapture and returns its Result unchanged; success carries
 * no value.
 */
package app.forage.payment

import com.joinforage.forage.android.ecom.ui.element.ForagePINEditText

/**
 * Collects the PIN for a payment that the server captures later.
 */
class DeferPaymentCaptureAction(private val forageClient: ForageClient) {
    suspend fun await(pinEditText: ForagePINEditText, paymentRef: String): Result<Unit> =
        forageClient.deferPaymentCapture(pinEditText, paymentRef)
}
