/*
 * Models one payment step outcome: a further request to follow up on, or a nonce, which can also
 * be built from a Braintree PaymentMethodNonce.
 */
package app.payment.provider

import app.payment.PaymentMethodDetails
import app.payment.toPaymentNonce
import com.braintreepayments.api.PaymentMethodNonce
import payments.model.Nonce

sealed class PaymentStep {
  data class FollowUpStep(val request: PaymentMethodDetails) : PaymentStep()
  data class NonceStep(val nonce: Nonce) : PaymentStep() {
    constructor(paymentNonce: PaymentMethodNonce) : this(paymentNonce.toPaymentNonce())
  }
}
