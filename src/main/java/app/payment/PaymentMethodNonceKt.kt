/*
 * Converts a Braintree nonce into the app's Nonce model through its string.
 */
package app.payment

import com.braintreepayments.api.PaymentMethodNonce
import payments.model.Nonce

inline val PaymentMethodNonce.nonceString: String get() = string

fun PaymentMethodNonce.toPaymentNonce(): Nonce {
    return Nonce(nonceString)
}
