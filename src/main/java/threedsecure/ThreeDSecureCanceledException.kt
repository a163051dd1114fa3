package threedsecure

/**
 * 3-D Secure verification was called off before the issuer could authenticate the card.
 */
open class ThreeDSecureCanceledException(message: String?, cause: Throwable?) : Exception(message, cause)
