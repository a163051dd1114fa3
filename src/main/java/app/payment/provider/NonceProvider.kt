/*
 * CardPaymentHandler implements this for PaymentMethodDetails and returns a nonce step.
 */
package app.payment.provider

import app.payment.PaymentMethodDetails

/**
 * Turns a payment method's details into a nonce, or into a follow-up step.
 */
interface NonceProvider<T : PaymentMethodDetails> : PaymentProvider {
    suspend fun handle(request: T): PaymentStep
}
