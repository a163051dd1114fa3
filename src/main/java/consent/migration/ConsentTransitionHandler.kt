/*
 * Turns each consent state change into one file task and runs it at once. The previous and new
 * state pair selects deleting, moving or nothing, using directories from the two orchestrators;
 * pairs missing from the table are logged as warnings.
 */
package consent.migration

import consent.ConsentState
import consent.ConsentState.Granted as GRANTED
import consent.ConsentState.Denied as NOT_GRANTED
import consent.ConsentState.Unknown as PENDING
import logging.InternalLogger
import storage.encrypted.FileMover
import storage.encrypted.FileOrchestrator

/**
 * A [ConsentTransitionListener] that moves or purges files according to the appropriate
 * consent state change.
 *
 * @param fileMover the [FileMover] to handle file moves if necessary
 * @param internalLogger for logging information about the data migration process.
 */
internal class ConsentTransitionHandler(
    private val fileMover: FileMover,
    private val internalLogger: InternalLogger
) : ConsentTransitionListener<ConsentState> {
    override fun onStateChanged(
        previousState: ConsentState?,
        previousFileOrchestrator: FileOrchestrator,
        newState: ConsentState,
        newFileOrchestrator: FileOrchestrator
    ) {
        resolveTransition(previousState, newState, previousFileOrchestrator, newFileOrchestrator).run()
    }

    // A table of valid transitions and required operations.
    private fun resolveTransition(
        previousState: ConsentState?,
        newState: ConsentState,
        previousFileOrchestrator: FileOrchestrator,
        newFileOrchestrator: FileOrchestrator
    ): ConsentTask {
        // The Pair is matched by equality on both states; a null previous state only matches the
        // three null rows.
        return when (previousState to newState) {
            // Any start from null, or pending to denied, deletes data in the previous
            // orchestrator's directory.
            null to PENDING,
            null to GRANTED,
            null to NOT_GRANTED,
            PENDING to NOT_GRANTED -> DataDeleteTask(previousFileOrchestrator.directory(), fileMover, internalLogger)

            // Leaving granted or denied for pending clears the new orchestrator's directory.
            GRANTED to PENDING,
            NOT_GRANTED to PENDING -> DataDeleteTask(newFileOrchestrator.directory(), fileMover, internalLogger)

            // Only pending to granted keeps data, moving it from the previous directory into the
            // new one.
            PENDING to GRANTED -> DataMoveTask(previousFileOrchestrator.directory(), newFileOrchestrator.directory(), fileMover, internalLogger)

            PENDING to PENDING,
            GRANTED to GRANTED,
            GRANTED to NOT_GRANTED,
            NOT_GRANTED to NOT_GRANTED,
            NOT_GRANTED to GRANTED -> NoOpTask()

            else -> {
                internalLogger.log(
                    InternalLogger.Level.WARN,
                    listOf(InternalLogger.Target.MAINTAINER, InternalLogger.Target.TELEMETRY),
                    { "Unexpected consent migration from $previousState to $newState" }
                )
                // Unmatched pairs still return a no-op, so onStateChanged always has a task to
                // run.
                NoOpTask()
            }
        }
    }
}
