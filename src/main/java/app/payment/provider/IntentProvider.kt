/*
 * Generic over the vault request type so each provider names its own request type; routing still
 * depends on supports().
 */
package app.payment.provider

import app.payment.PaymentIntent
import app.payment.VaultRequest

/**
 * Turns a vaulting request into a confirmed intent.
 */
interface IntentProvider<T : VaultRequest> : PaymentProvider {
    suspend fun authenticate(request: T): PaymentIntent
}
