/*
 * Fits a vaulting system into the available list: canVault is read as isValid and paymentMethod as
 * nonce.
 */
package app.payment

/**
 * A vaulting provider's availability.
 */
sealed class PaymentSetupResult : NonceItem.StandardNonce() {
    data class Available(val canVault: Boolean, val paymentMethod: PaymentMethod) : PaymentSetupResult() {
        override val nonce: PaymentMethod get() = paymentMethod
        override val isValid: Boolean get() = canVault
    }
}
