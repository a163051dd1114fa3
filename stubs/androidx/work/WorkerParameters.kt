// Stand-in for androidx.work.WorkerParameters (work-runtime, an AAR): what WorkManager hands a
// worker it instantiates: the work id, its input and how many attempts ran before this one.
package androidx.work

import java.util.UUID

/**
 * Lacks WorkManager's tags, executors and factory.
 */
class WorkerParameters internal constructor(
    val id: UUID,
    val inputData: Data,
    val runAttemptCount: Int,
)
