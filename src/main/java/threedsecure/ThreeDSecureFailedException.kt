package threedsecure

/**
 * 3-D Secure verification ran but did not end with an authenticated card.
 */
open class ThreeDSecureFailedException(message: String?, cause: Throwable?) : Exception(message, cause)
