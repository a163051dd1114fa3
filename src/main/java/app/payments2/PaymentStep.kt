package app.payments2

import app.payment.PaymentMethodDetails
import app.payment.toPaymentNonce
import com.braintreepayments.api.PaymentMethodNonce
import payments.model.Nonce

internal sealed class PaymentStep {
  data class FollowUpRequest(val request: PaymentMethodDetails) : PaymentStep()
  data class NonceResponse(val nonce: Nonce) : PaymentStep() {
    /**
     * Lets a Braintree nonce be passed directly; it is converted to the app's own Nonce type.
     */
    constructor(paymentNonce: PaymentMethodNonce) : this(paymentNonce.toPaymentNonce())
  }
}
