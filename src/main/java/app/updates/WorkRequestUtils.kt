package app.updates

import androidx.work.Data
import androidx.work.ListenableWorker
import updates.UpdateResult

/**
 * Readers of this Data must look up the same key string.
 */
fun createInputData(forceReload: Boolean = true): Data {
    return Data.Builder().putBoolean("FORCE_RELOAD_KEY", forceReload).build()
}

/**
 * Result isn't sealed to the compiler, so else is required and yields an empty name.
 */
fun ListenableWorker.Result.toStatusName(): String {
    return when (this) {
        is ListenableWorker.Result.Retry -> "retry"
        is ListenableWorker.Result.Failure -> "failure"
        is ListenableWorker.Result.Success -> "success"
        else -> ""
    }
}
fun UpdateResult.toMessage(): String {
    return when (this) {
        is UpdateResult.ReferenceUpdate -> "finished successfully"
        // Without an else branch, a new UpdateResult subtype fails compilation here.
        UpdateResult.UpToDate -> "finished: no updates available"
    }
}

/** Retries while fewer than 3 attempts were made, then fails. */
fun resultForAttempt(
    attempt: Int
): ListenableWorker.Result =
    if (attempt < 3) ListenableWorker.Result.retry()
    else ListenableWorker.Result.failure()
