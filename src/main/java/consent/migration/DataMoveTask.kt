package consent.migration

import java.io.File
import java.util.concurrent.TimeUnit
import logging.InternalLogger
import storage.encrypted.FileMover
import util.TaskRunner

/**
 * A [ConsentTask] that moves data from a previous consent directory to a new consent directory.
 * @param sourceDir the previous data directory.
 * @param targetDir the new data directory to move data to.
 * @param fileMover the interface to handle the actual movement of the data.
 * @param internalLogger for logging information about data move task execution.
 */
internal class DataMoveTask(
    private val sourceDir: File?,
    private val targetDir: File?,
    private val fileMover: FileMover,
    private val internalLogger: InternalLogger
) : ConsentTask {
    override fun run() {
        // A null directory is logged and skipped, so nothing moves and no exception is raised.
        if (sourceDir == null) {
            internalLogger.log(InternalLogger.Level.WARN, InternalLogger.Target.MAINTAINER) { "Can't move data from a null directory" }
            return
        }
        if (targetDir == null) {
            internalLogger.log(InternalLogger.Level.WARN, InternalLogger.Target.MAINTAINER) { "Can't move data to a null directory" }
            return
        }
        TaskRunner.runWithTimeout(3, TIMEOUT_NANOS, internalLogger) {
            // Both directories are non-null vals here, so the smart cast holds inside this lambda.
            fileMover.move(sourceDir, targetDir)
        }
    }

    companion object {
        /**
         * 500 ms is 500,000,000 ns.
         */
        val TIMEOUT_NANOS = TimeUnit.MILLISECONDS.toNanos(500)
    }
}
