/*
 * Merges nonce and intent providers into one list and initializes those implementing Initializable
 * at construction. A request is served by the first provider whose supports check accepts its
 * runtime class, so list order decides ties.
 */
package app.payment.provider

import app.payment.PaymentMethodDetails
import app.payment.VaultRequest
import initialization.Initializable

class PaymentProviderFactory(
  nonceProviders: List<NonceProvider<*>>,
  intentProviders: List<IntentProvider<*>>,
) {

  val providers = nonceProviders + intentProviders

  init {
    providers.filterIsInstance<Initializable>().forEach { it.initialize() }
  }

  suspend fun filterAvailable() = providers
    .filterIsInstance<PaymentResultHandler>()
    .filter { it.evaluate().isValid }

  /**
   * Only the type argument goes unchecked here, so a matched provider that is not a NonceProvider
   * throws ClassCastException at this cast.
   */
  @Suppress("UNCHECKED_CAST")
  fun <T : PaymentMethodDetails> getNonceProviderFor(request: T) = findProviderFor(request) as NonceProvider<T>

  @Suppress("UNCHECKED_CAST")
  fun <T : VaultRequest> getIntentProviderFor(request: T) = findProviderFor(request) as IntentProvider<T>

  fun findProviderFor(request: Any) = requireNotNull(
    providers
      .filterIsInstance<PaymentProvider>()
      .firstOrNull { it.supports(request.javaClass) },
  ) { "No matching Provider for $request" }
}
