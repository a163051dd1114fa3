package threedsecure

/**
 * The verification could not be started (its lookup failed with the cause).
 */
class ThreeDSecureFailure(cause: Throwable) : ThreeDSecureCanceledException(cause.message, cause)
