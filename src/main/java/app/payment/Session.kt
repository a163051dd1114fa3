/*
 * Joins both request factories with sending, so one object builds a request and then submits or
 * vaults it. PaymentsManagerProvider returns a GatewaySession for it.
 */
package app.payment

import payments.model.ValueHolder

/**
 * One activity's payments, as the payments module uses them: building a request (the request
 * factories), then submitting it, listing the available systems, collecting device data and vaulting.
 */
interface Session : NonceRequestFactory, IntentRequestFactory {
    suspend fun submitPayment(options: PaymentMethodDetails): PaymentResult

    suspend fun getAvailablePaymentSystems(braintreeClientToken: ValueHolder): List<NonceItem>

    suspend fun vault(vaultRequest: VaultRequest): VaultResult
}
