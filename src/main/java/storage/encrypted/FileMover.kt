/*
 * Filesystem helpers that report success as a Boolean. delete removes a whole tree, and move
 * checks the source and destination before renaming each top-level entry of the source into the
 * destination.
 */
package storage.encrypted

import java.io.File
import logging.InternalLogger

/**
 * Deletes data directories and moves their files between directories. Each call returns whether
 * it fully succeeded; failures are logged, never thrown.
 */
internal class FileMover(private val internalLogger: InternalLogger) {

    /** Deletes [target] and everything below it; a missing target counts as deleted. */
    fun delete(target: File): Boolean =
        try {
            // A partial failure returns false without logging; only a SecurityException is logged.
            target.deleteRecursively()
        } catch (e: SecurityException) {
            internalLogger.log(InternalLogger.Level.ERROR, InternalLogger.Target.MAINTAINER) { "Unable to delete $target" }
            false
        }

    /**
     * Moves every file of [srcDir] into [destDir], creating [destDir] when needed. A missing
     * [srcDir] has nothing to move and counts as success.
     */
    fun move(srcDir: File, destDir: File): Boolean {
        if (!srcDir.exists()) return true
        if (!srcDir.isDirectory) {
            internalLogger.log(InternalLogger.Level.ERROR, InternalLogger.Target.MAINTAINER) { "Can't move data from $srcDir: not a directory" }
            return false
        }
        if (!destDir.exists() && !destDir.mkdirs()) {
            internalLogger.log(InternalLogger.Level.ERROR, InternalLogger.Target.MAINTAINER) { "Can't create directory $destDir" }
            return false
        }
        if (!destDir.isDirectory) {
            internalLogger.log(InternalLogger.Level.ERROR, InternalLogger.Target.MAINTAINER) { "Can't move data to $destDir: not a directory" }
            return false
        }
        val files = srcDir.listFiles().orEmpty()
        // renameTo comes before the && so every file is still tried after an earlier failure, and
        // the fold is true only if all renames succeed. Example: with three files where the second
        // rename fails, the result is false and the first and third files are moved.
        return files.fold(true) { ok, file -> file.renameTo(File(destDir, file.name)) && ok }
    }
}
