/*
 * Declares the single builder that combines a publishable key and a SetupIntent client secret into
 * a VaultRequest.
 */
package app.payment

import payments.model.ClientSecret
import payments.model.PublishableKey

/**
 * Builds the vaulting requests.
 */
interface IntentRequestFactory {
    fun createVaultRequest(publishableKey: PublishableKey, setupIntentClientSecret: ClientSecret): VaultRequest
}
