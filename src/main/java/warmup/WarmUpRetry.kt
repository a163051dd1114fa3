/*
 * Holds no state; the caller passes the number of the attempt that failed and does the waiting
 * itself.
 */
package warmup

import com.google.android.play.core.integrity.StandardIntegrityException

/**
 * Decides whether a failed Play Integrity warm-up is tried again: only errors that can pass
 * (network, server unavailable, too many requests, transient client or internal errors), at most
 * [MAX_ATTEMPTS] attempts, waiting twice as long before each further attempt.
 */
object WarmUpRetry {
    sealed class Result {
        data class Retry(val delayMs: Long) : Result()

        object GiveUp : Result()
    }

    const val MAX_ATTEMPTS = 3
    private const val BASE_DELAY_MS = 1_000L
    private val transientErrorCodes = setOf(-3, -8, -12, -18, -100)

    fun decide(attempt: Int, error: Exception): Result {
        val transient = error is StandardIntegrityException && error.errorCode in transientErrorCodes
        // Other exception types, and codes outside the set, give up at once.
        if (!transient || attempt >= MAX_ATTEMPTS) return Result.GiveUp
        // The delay doubles per attempt: attempt 1 waits 1000 ms, attempt 2 waits 2000 ms, and
        // attempt 3 gives up.
        return Result.Retry(BASE_DELAY_MS shl (attempt - 1))
    }
}
