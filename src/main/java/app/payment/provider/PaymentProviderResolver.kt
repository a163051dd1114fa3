package app.payment.provider

import app.payment.VaultRequest

/**
 * An intent provider for any vaulting request.
 */
interface PaymentProviderResolver : IntentProvider<VaultRequest>
