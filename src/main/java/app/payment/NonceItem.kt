/*
 * Models availability reports as a sealed tree. StandardNonce subtypes name a system and say
 * whether it is valid, AvailableNonce subtypes add isEnabled(), and Verified carries only a flag.
 */
package app.payment

/**
 * What a provider reports about its payment system: whether it can be used (isValid) and which
 * system it is (nonce, also read through method()). Entries without a system are dropped from the
 * available list. AvailableNonce entries also say whether the system's app is installed.
 */
sealed class NonceItem {
    abstract val nonce: PaymentMethod?
    abstract val isValid: Boolean

    /**
     * Returns the same value as nonce, so it is null for Verified and set for Availability and
     * Success.
     */
    fun method(): PaymentMethod? = nonce

    sealed class StandardNonce : NonceItem()

    sealed class AvailableNonce : NonceItem() {
        abstract fun isEnabled(): Boolean
    }

    /** Whether 3-D Secure verification is enabled; it is no payment system of its own. */
    data class Verified(override val isValid: Boolean) : StandardNonce() {
        override val nonce: PaymentMethod? get() = null
    }

    /**
     * Availability and Success hold the same fields and differ only by type, so callers tell them
     * apart with is checks.
     */
    data class Availability(override val isValid: Boolean, override val nonce: PaymentMethod) : StandardNonce()

    data class Success(override val isValid: Boolean, override val nonce: PaymentMethod) : StandardNonce()
}
