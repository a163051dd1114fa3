/*
 * Checks that one buffered stream writes to a new target after reuse, refuses reuse while still
 * open, and on a failing close still closes the target, throws the first error and drops the bytes
 * it could not write. FailingStream throws from write, close or both as configured and records
 * that close ran, and closeError returns whatever close threw.
 */
package cache

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.OutputStream

class ReusableBufferedOutputStreamTest {

    private class FailingStream(
        private val failWrite: Boolean,
        private val failClose: Boolean,
    ) : OutputStream() {
        var closed = false

        override fun write(b: Int) {
            if (failWrite) throw IOException("write")
        }

        override fun close() {
            closed = true
            if (failClose) throw IOException("close")
        }
    }

    private fun closeError(stream: ReusableBufferedOutputStream): Throwable {
        try {
            stream.close()
        } catch (e: Throwable) {
            return e
        }
        fail("close did not throw")
        // fail always throws, but Kotlin needs the function to end in a return or a throw.
        throw AssertionError()
    }

    @Test
    fun writesToEachUnderlyingStreamInTurn() {
        val first = ByteArrayOutputStream()
        val second = ByteArrayOutputStream()
        val stream = ReusableBufferedOutputStream(first, 16)

        stream.write(byteArrayOf(1, 2, 3))
        stream.close()
        stream.reuse(second)
        stream.write(byteArrayOf(4, 5))
        stream.close()

        assertArrayEquals(byteArrayOf(1, 2, 3), first.toByteArray())
        assertArrayEquals(byteArrayOf(4, 5), second.toByteArray())
    }

    @Test(expected = IllegalStateException::class)
    fun reuseBeforeCloseFails() {
        // The stream was never closed, so reuse is refused.
        ReusableBufferedOutputStream(ByteArrayOutputStream()).reuse(ByteArrayOutputStream())
    }

    @Test
    fun failedCloseStillClosesRethrowsFirstErrorAndDropsLeftoverBytes() {
        val failing = FailingStream(failWrite = true, failClose = true)
        val stream = ReusableBufferedOutputStream(failing, 16)
        // The two bytes reach FailingStream only on close, where both the write and the close then
        // fail.
        stream.write(byteArrayOf(9, 9))

        val error = closeError(stream)
        assertTrue(error is IOException)
        assertEquals("write", error.message)
        assertTrue(failing.closed)

        val next = ByteArrayOutputStream()
        // Reuse is allowed after the failed close, and only the 7 written afterwards reaches next,
        // so the leftover 9s were dropped.
        stream.reuse(next)
        stream.write(byteArrayOf(7))
        stream.close()
        assertArrayEquals(byteArrayOf(7), next.toByteArray())

        // With only close failing, its own error is the one thrown.
        val closeOnly = ReusableBufferedOutputStream(FailingStream(failWrite = false, failClose = true))
        assertEquals("close", closeError(closeOnly).message)
    }
}
