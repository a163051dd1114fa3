/*
 * run deletes targetDir through fileMover, wrapped in TaskRunner.runWithTimeout with the timeout
 * constant DataMoveTask uses, and it logs to internalLogger. A null directory deletes nothing and
 * logs a maintainer warning instead.
 */
package consent.migration

import java.io.File
import logging.InternalLogger
import storage.encrypted.FileMover
import util.TaskRunner

/**
 * A [ConsentTask] that deletes the data in [targetDir].
 * @param targetDir the data directory to delete.
 * @param fileMover the interface to handle the actual deletion.
 * @param internalLogger for logging information about data delete task execution.
 */
internal class DataDeleteTask(
    private val targetDir: File?,
    private val fileMover: FileMover,
    private val internalLogger: InternalLogger
) : ConsentTask {
    override fun run() {
        // Returning early keeps a null directory from ever reaching fileMover.delete.
        if (targetDir == null) {
            internalLogger.log(InternalLogger.Level.WARN, InternalLogger.Target.MAINTAINER) { "Can't wipe data from a null directory" }
            return
        }
        TaskRunner.runWithTimeout(3, DataMoveTask.TIMEOUT_NANOS, internalLogger) {
            fileMover.delete(targetDir)
        }
    }
}
