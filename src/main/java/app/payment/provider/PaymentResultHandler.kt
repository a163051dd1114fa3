/*
 * resolve() defaults to evaluate(), so overriding evaluate alone changes both. Nothing is cached
 * between calls.
 */
package app.payment.provider

import app.payment.NonceItem

/**
 * A provider that can tell whether its payment system is available. resolve() reports it for the
 * available list, evaluating again.
 */
interface PaymentResultHandler {
    suspend fun evaluate(): NonceItem

    suspend fun resolve(): NonceItem = evaluate()
}
