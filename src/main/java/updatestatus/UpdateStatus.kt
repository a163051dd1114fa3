/*
 * The tracker starts at Idle; Failed keeps the error message, which may be null.
 */
package updatestatus

/** Where the latest background update run stands. */
sealed class UpdateStatus {
    object Idle : UpdateStatus()

    object Running : UpdateStatus()

    data class Finished(val isReferenceUpdate: Boolean) : UpdateStatus()

    data class Failed(val message: String?) : UpdateStatus()
}
