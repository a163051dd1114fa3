/*
 * Keeps no state of its own: every Session call, whether delegated or written out here, lands on
 * the one gateway it wraps.
 */
package app.payment

import payments.model.ValueHolder

/**
 * A [Session] over a gateway: the builders are the gateway's request factories, a submitted
 * payment is processed with no fallback, and a vaulting request is tokenized.
 */
class GatewaySession(private val gateway: BraintreePaymentGateway) :
    Session,
    NonceRequestFactory by gateway,
    IntentRequestFactory by gateway {

    override suspend fun submitPayment(options: PaymentMethodDetails): PaymentResult =
        gateway.processPayment(options, null)

    /**
     * Only the token's string value reaches the gateway.
     */
    override suspend fun getAvailablePaymentSystems(braintreeClientToken: ValueHolder): List<NonceItem> =
        gateway.fetchPaymentMethods(braintreeClientToken.value)

    /**
     * The vault request goes in as a TokenizeRequest, which is the same type through its alias.
     */
    override suspend fun vault(vaultRequest: VaultRequest): VaultResult = gateway.tokenizeCard(vaultRequest)
}
