// Stand-in for androidx.work.WorkInfo (work-runtime, an AAR): a snapshot of one enqueued work
// request: its state, the attempts made, and when it is next due.
package androidx.work

import java.util.UUID

/**
 * No tags, output data or progress, unlike WorkManager's WorkInfo.
 */
class WorkInfo internal constructor(
    val id: UUID,
    val state: State,
    val runAttemptCount: Int,
    val constraints: Constraints,
    val initialDelayMillis: Long,
    /** Null for one-time work. */
    val periodicityInfo: PeriodicityInfo?,
    /** Wall-clock time of the next run; Long.MAX_VALUE once the work is finished. */
    val nextScheduleTimeMillis: Long,
) {
    /**
     * Lacks WorkManager's BLOCKED state.
     */
    enum class State {
        ENQUEUED,
        RUNNING,
        SUCCEEDED,
        FAILED,
        CANCELLED;

        val isFinished: Boolean
            get() = this == SUCCEEDED || this == FAILED || this == CANCELLED
    }

    class PeriodicityInfo internal constructor(val repeatIntervalMillis: Long)

    override fun toString() = "WorkInfo{id=$id, state=$state, runAttemptCount=$runAttemptCount}"
}
