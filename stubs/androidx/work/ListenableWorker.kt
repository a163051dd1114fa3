// Stand-in for androidx.work.ListenableWorker (work-runtime, an AAR): a unit of background work
// that WorkManager instantiates with its context and parameters and runs once per attempt; the
// Result tells WorkManager to finish (success / failure) or to run it again later (retry).
package androidx.work

import android.content.Context
import java.util.UUID

/**
 * Its startWork suspends instead of returning a ListenableFuture, as WorkManager's does.
 */
abstract class ListenableWorker(
    appContext: Context,
    private val workerParams: WorkerParameters,
) {
    val applicationContext: Context = appContext

    val id: UUID
        get() = workerParams.id

    val inputData: Data
        get() = workerParams.inputData

    /** 0 on the first run, then one more for each retry. */
    val runAttemptCount: Int
        get() = workerParams.runAttemptCount

    /** What WorkManager calls to run one attempt. */
    internal abstract suspend fun startWork(): Result

    /**
     * Results carry no output data, unlike WorkManager's, whose success and failure can take a
     * Data.
     */
    abstract class Result internal constructor() {
        class Success internal constructor() : Result() {
            override fun toString() = "Success"
        }

        class Failure internal constructor() : Result() {
            override fun toString() = "Failure"
        }

        class Retry internal constructor() : Result() {
            override fun toString() = "Retry"
        }

        companion object {
            @JvmStatic
            fun success(): Result = Success()

            @JvmStatic
            fun failure(): Result = Failure()

            @JvmStatic
            fun retry(): Result = Retry()
        }
    }
}
