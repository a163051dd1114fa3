package app.payment

/**
 * Venmo's configuration: enabled for the merchant and whether the Venmo app is installed.
 */
sealed class VenmoConfigState : NonceItem.AvailableNonce() {
    data class Ready(
        val isVenmoManualAddressEnabled: Boolean,
        val config: PaymentMethod,
        val isAppInstalled: Boolean,
    ) : VenmoConfigState() {
        override val nonce: PaymentMethod get() = config
        override val isValid: Boolean get() = isVenmoManualAddressEnabled

        override fun isEnabled(): Boolean = isAppInstalled
    }
}
