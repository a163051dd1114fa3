/*
 * Each public constructor picks the message: a fixed text, the given text, or the cause's own
 * message, which may be null.
 */
package threedsecure

/**
 * The verification ended without a nonce: the lookup gave nothing, the result had no card, or the
 * issuer's step failed (the cause).
 */
class ThreeDSecureError private constructor(message: String?, cause: Throwable?) :
    ThreeDSecureFailedException(message, cause) {
    constructor() : this("3DS verification returned no result", null)
    constructor(message: String) : this(message, null)
    constructor(cause: Throwable) : this(cause.message, cause)
}
