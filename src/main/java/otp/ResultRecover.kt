package otp

/**
 * Returns a failure holding the result of [transform] applied to the encapsulated exception
 * if this instance represents a failure, or this instance unchanged if it is a success.
 */
fun <T> Result<T>.recoverFailure(
    transform: (Throwable) -> Throwable
): Result<T> = exceptionOrNull()?.let {
    // Only the transformed throwable is kept; the original survives only if transform sets it as
    // the cause.
    Result.failure<T>(transform(it))
} ?: this
