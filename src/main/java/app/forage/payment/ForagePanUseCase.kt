/*
 * Passes a PAN input element and customer id straight to ForageClient.tokenizePan, and returns its
 * Result unchanged without adding any handling or state.
 */
package app.forage.payment

import app.forage.data.PaymentMethod
import app.forage.data.TokenizedPan
import com.joinforage.forage.android.ecom.ui.element.ForagePANEditText

class ForagePanUseCase(private val forageRepository: ForageClient) {

    suspend fun tokenizePan(
        foragePANEditText: ForagePANEditText,
        customerId: String
    ): Result<PaymentMethod<TokenizedPan>> {
        return forageRepository.tokenizePan(foragePANEditText, customerId)
    }

}
