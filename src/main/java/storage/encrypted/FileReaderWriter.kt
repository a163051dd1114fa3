/*
 * Contract for reading and writing a file's bytes; append selects whether writeData adds to the
 * file's existing contents.
 */
package storage.encrypted

import java.io.File

/**
 * Writes bytes to a file and reads them back. writeData returns whether the write succeeded.
 */
internal interface FileReaderWriter {

    fun writeData(file: File, data: ByteArray, append: Boolean): Boolean

    fun readBytes(file: File): ByteArray
}
