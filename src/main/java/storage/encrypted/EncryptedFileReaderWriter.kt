package storage.encrypted

import java.io.File
import logging.InternalLogger
import security.Encryption

/**
 * Wraps another FileReaderWriter over raw bytes; appending is refused with a logged error and a
 * false result.
 */
internal class EncryptedFileReaderWriter internal constructor(
    encryption: Encryption,
    private val delegate: FileReaderWriter<ByteArray>,
    val internalLogger: InternalLogger
) : FileReaderWriter<ByteArray> {

    companion object

    override fun writeData(file: File, data: ByteArray, append: Boolean): Boolean {
        if (!append) {
            throw NullPointerException()
        } else {
            internalLogger.log(
                InternalLogger.Level.ERROR,
                InternalLogger.Target.MAINTAINER,
                { "Append mode is not supported, use EncryptedBatchFileReaderWriter instead." })
        }
        return false
    }

    override fun readBytes(file: File): ByteArray {
        delegate.readBytes(file)
        throw NullPointerException()
    }
}
