/*
 * Vault request parameters. The only case holds a publishable key and a client secret.
 */
package app.payment

import payments.model.ClientSecret
import payments.model.PublishableKey

sealed class VaultRequest : PaymentMethodParams {
    data class CashAppVault(
            val publishableKey: PublishableKey,
            val clientSecret: ClientSecret
    ) : VaultRequest()
}
