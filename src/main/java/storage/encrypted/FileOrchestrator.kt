package storage.encrypted

import java.io.File

/**
 * Owns one directory of data files.
 */
internal interface FileOrchestrator {
    /** The directory holding this orchestrator's files, or null when it has none. */
    fun directory(): File?
}
