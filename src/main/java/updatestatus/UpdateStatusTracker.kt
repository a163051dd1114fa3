/*
 * Keeps one process-wide status in a StateFlow. Each mark call overwrites it without checking the
 * prior state, so collectors see only the latest value.
 */
package updatestatus

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The status of the latest background update run, for whoever reports on updates. */
object UpdateStatusTracker {
    private val mutableStatus = MutableStateFlow<UpdateStatus>(UpdateStatus.Idle)
    /**
     * A read-only view, so only the mark functions change the status.
     */
    val status: StateFlow<UpdateStatus> = mutableStatus

    fun markStarted() {
        mutableStatus.value = UpdateStatus.Running
    }

    fun markFinished(isReferenceUpdate: Boolean) {
        mutableStatus.value = UpdateStatus.Finished(isReferenceUpdate)
    }

    fun markFailed(message: String?) {
        mutableStatus.value = UpdateStatus.Failed(message)
    }
}
