/*
 * EncryptedFileReaderWriter encrypts data before passing it to an inner FileReaderWriter, decrypts
 * what that reader returns, and refuses append mode with a logged error. PlainFiles writes bytes
 * unchanged and XorEncryption XORs each byte with one key, so the raw file contents can be
 * predicted exactly. The logger records each message as a string, so a test can require either no
 * log at all or one exact line.
 */
package storage.encrypted

import java.io.File
import logging.InternalLogger
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import security.Encryption

class EncryptedFileReaderWriterTest {

    @get:Rule
    val folder = TemporaryFolder()

    /** Writes and reads the bytes as they are. */
    private class PlainFiles : FileReaderWriter {
        override fun writeData(file: File, data: ByteArray, append: Boolean): Boolean {
            if (append) file.appendBytes(data) else file.writeBytes(data)
            return true
        }

        override fun readBytes(file: File): ByteArray = file.readBytes()
    }

    private class XorEncryption(private val key: Int) : Encryption {
        /**
         * XOR with the same key undoes itself, so decrypt reuses encrypt. For example, 0x41 xor
         * 0x5a gives 0x1b, and 0x1b xor 0x5a gives 0x41 again.
         */
        override fun encrypt(data: ByteArray) = ByteArray(data.size) { (data[it].toInt() xor key).toByte() }
        override fun decrypt(data: ByteArray) = encrypt(data)
    }

    private val logged = mutableListOf<String>()
    private val logger = object : InternalLogger {
        // Builds the message at once and stores it as "level target message" for exact comparison.
        override fun log(level: InternalLogger.Level, target: InternalLogger.Target, messageBuilder: () -> String) {
            logged += "$level $target ${messageBuilder()}"
        }
    }
    private val readerWriter = EncryptedFileReaderWriter(XorEncryption(0x5a), PlainFiles(), logger)

    @Test
    fun writesEncryptedBytesAndReadsThemBackDecrypted() {
        val file = folder.newFile("batch")
        val data = "{\"event\":\"view\"}".toByteArray()

        assertTrue(readerWriter.writeData(file, data, append = false))

        // The file holds the XORed bytes, which shows encryption happened before the inner write.
        assertArrayEquals(XorEncryption(0x5a).encrypt(data), file.readBytes())
        assertArrayEquals(data, readerWriter.readBytes(file))
        // A successful write and read logs nothing.
        assertTrue(logged.isEmpty())
    }

    @Test
    fun appendingIsRefusedAndLoggedWithoutTouchingTheFile() {
        val file = folder.newFile("batch")
        readerWriter.writeData(file, "first".toByteArray(), append = false)
        val before = file.readBytes()

        // Append returns false, and the file keeps the bytes from the first write unchanged.
        assertFalse(readerWriter.writeData(file, "second".toByteArray(), append = true))

        assertArrayEquals(before, file.readBytes())
        assertEquals(
            listOf("ERROR MAINTAINER Append mode is not supported, use EncryptedBatchFileReaderWriter instead."),
            logged
        )
    }
}
