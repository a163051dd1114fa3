/*
 * Keeps an internal logger and a file reader-writer, and the class itself defines no methods.
 */
package internal.logging

import internallog.InternalLogger
import storage.encrypted.FileReaderWriter

internal class LogStorage(
    private val internalLogger: InternalLogger,
    private val fileReaderWriter: FileReaderWriter,
) {

    companion object
}
