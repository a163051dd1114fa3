package app.payments2

import app.payment.VaultRequest

/**
 * An intent provider for any vaulting request.
 */
interface PaymentProviderResolver : IntentProvider<VaultRequest>
