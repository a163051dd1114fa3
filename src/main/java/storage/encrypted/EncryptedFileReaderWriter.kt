/*
 * Wraps another FileReaderWriter so that whole-file writes are encrypted before the delegate
 * stores them and reads are decrypted after the delegate loads them. Append writes are refused:
 * they log an error aimed at maintainers and report failure.
 */
package storage.encrypted

import java.io.File
import logging.InternalLogger
import security.Encryption

internal class EncryptedFileReaderWriter internal constructor(
    private val encryption: Encryption,
    private val delegate: FileReaderWriter,
    val internalLogger: InternalLogger
) : FileReaderWriter {

    companion object {}

    override fun writeData(file: File, data: ByteArray, append: Boolean): Boolean {
        if (!append) {
            return delegate.writeData(file, encryption.encrypt(data), append)
        } else {
            internalLogger.log(
                InternalLogger.Level.ERROR,
                InternalLogger.Target.MAINTAINER,
                { "Append mode is not supported, use EncryptedBatchFileReaderWriter instead." })
        }
        // Reached only on the append path; false tells the caller that nothing was written.
        return false
    }

    override fun readBytes(file: File): ByteArray {
        return encryption.decrypt(delegate.readBytes(file))
    }
}
