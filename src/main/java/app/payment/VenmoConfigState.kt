/*
 * Fits Venmo into NonceItem: isVenmoEnabled becomes isValid and config becomes the nonce.
 * isEnabled() returns isAppInstalled, so "enabled" here means the app is installed.
 */
package app.payment

/**
 * Venmo's configuration: enabled for the merchant and whether the Venmo app is installed.
 */
sealed class VenmoConfigState : NonceItem.AvailableNonce() {
    data class Ready(
        val isVenmoEnabled: Boolean,
        val config: PaymentMethod,
        val isAppInstalled: Boolean,
    ) : VenmoConfigState() {
        override val nonce: PaymentMethod get() = config
        override val isValid: Boolean get() = isVenmoEnabled

        override fun isEnabled(): Boolean = isAppInstalled
    }
}
