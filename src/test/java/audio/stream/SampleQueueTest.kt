/*
 * Checks SampleQueue, which buffers 16-bit samples between a writer and a reader. Reads return
 * silence until the pre-buffer fills, then play queued samples and pad any shortfall with zeros,
 * counting that as an underrun unless the stream was marked ended. clear drops the data and the
 * primed and ended flags but keeps the running counters.
 */
package audio.stream

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class SampleQueueTest {

    // 1000 Hz mono with 4 ms of pre-buffer: 4 samples.
    private fun queue() = SampleQueue(sampleRate = 1000, channels = 1, bufferMs = 4)

    private fun shorts(vararg values: Int) = ShortArray(values.size) { values[it].toShort() }

    @Test
    fun readsWrittenSamplesAfterPrebufferAndPadsUnderrunsWithSilence() {
        val queue = queue()
        val source = shorts(9, 1, 2, 9)
        queue.write(source, offset = 1, length = 2)
        source[1] = 8 // the range was copied, so this does not show

        // Before priming, a read fills the whole destination with zeros and returns its full
        // length, while totalRead counts none of it.
        val dest = ShortArray(3) { 5 }
        assertEquals(3, queue.read(dest))
        assertArrayEquals(shorts(0, 0, 0), dest)
        assertFalse(queue.isPrimed)
        assertEquals(0L, queue.totalRead.get())

        queue.write(shorts(3, 4, 5))
        assertTrue(queue.isPrimed)
        // Two plus three samples is 5 at 1000 Hz mono, so 5 ms, past the 4-sample pre-buffer.
        assertEquals(5, queue.bufferedMs)

        val first = ShortArray(4)
        queue.read(first)
        assertArrayEquals(shorts(1, 2, 3, 4), first)

        val second = ShortArray(3) { 5 }
        assertEquals(3, queue.read(second))
        // One real sample then two zeros: the shortfall is one underrun, and once primed totalRead
        // counts the whole 4 and 3 requested, giving 7.
        assertArrayEquals(shorts(5, 0, 0), second)
        assertEquals(1, queue.underruns.get())
        assertEquals(7L, queue.totalRead.get())
        assertEquals(5, queue.peak.get())
    }

    @Test
    fun endedStreamPlaysOutWithoutCountingDrainAsUnderrun() {
        val queue = queue()
        queue.write(shorts(1, 2))
        queue.markEnded()
        assertFalse(queue.isFinished)

        val dest = ShortArray(4)
        // After markEnded the 2 queued samples play out below the pre-buffer, the zero padding is
        // not an underrun, and isFinished turns true only once the data is drained.
        queue.read(dest)
        assertArrayEquals(shorts(1, 2, 0, 0), dest)
        assertEquals(0, queue.underruns.get())
        assertTrue(queue.isFinished)
    }

    @Test
    fun clearDropsDataAndUnprimesButKeepsCounters() {
        val queue = queue()
        queue.write(shorts(1, 2, 3, 4, 5))
        queue.read(ShortArray(2))
        queue.markEnded()

        queue.clear()
        assertEquals(0, queue.bufferedSamples)
        assertFalse(queue.isPrimed)
        assertFalse(queue.isFinished)
        assertEquals(5L, queue.totalWritten.get())
        assertEquals(2L, queue.totalRead.get())

        // Four new samples reach the pre-buffer again, so they are read back in order with no
        // padding.
        queue.write(shorts(6, 7, 8, 9))
        val dest = ShortArray(4)
        queue.read(dest)
        assertArrayEquals(shorts(6, 7, 8, 9), dest)
    }

    @Test
    fun streamsLongerThanTwentyTwoSecondsOfStereoKeepTheirLength() {
        // 48 kHz stereo is 96,000 samples a second, so 25 s is 2,400,000 samples; multiplied by
        // 1000 that exceeds Int range, so bufferedMs gives 25,000 only if the arithmetic does not
        // wrap in 32 bits. The 30,000 ms pre-buffer is not reached, so the queue stays unprimed.
        val queue = SampleQueue(sampleRate = 48_000, channels = 2, bufferMs = 30_000)
        queue.write(ShortArray(48_000 * 2 * 25))
        assertFalse(queue.isPrimed)
        assertEquals(25_000, queue.bufferedMs)
    }
}
