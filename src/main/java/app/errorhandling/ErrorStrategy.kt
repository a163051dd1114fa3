/*
 * The single method suspends, so a strategy may suspend while it closes resources or decides the
 * Result.
 */
package app.errorhandling

/**
 * Handles an exception raised while a submission runs: closes what errorClose closes and returns the
 * submission's failure, or hands the exception on.
 */
interface ErrorStrategy {
    suspend fun handleError(exception: Throwable, errorClose: () -> Unit): Result<Unit>
}
