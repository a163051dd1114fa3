/*
 * Builds Cash App Pay vault requests: the publishable key and SetupIntent client secret pass
 * unchanged into a CashAppVault request, with no other work.
 */
package app.payment

import payments.model.ClientSecret
import payments.model.PublishableKey

/**
 * Vaulting requests are Cash App Pay SetupIntents.
 */
class CashAppIntentRequestFactory : IntentRequestFactory {
    override fun createVaultRequest(publishableKey: PublishableKey, setupIntentClientSecret: ClientSecret): VaultRequest =
        VaultRequest.CashAppVault(publishableKey, setupIntentClientSecret)
}
