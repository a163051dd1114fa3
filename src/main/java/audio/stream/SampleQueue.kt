package audio.stream

import java.util.ArrayDeque
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * Thread-safe PCM sample buffer for streaming audio playback.
 *
 * Producer writes decoded PCM data via [write]. Consumer reads via [read],
 * which fills the destination array and always reports the requested length.
 * When starved it pads with silence (underrun) rather than blocking.
 *
 * Supports [markEnded] to signal that no more data will arrive (normal
 * termination), distinguishing it from an underrun (transient stall).
 */
class SampleQueue(val sampleRate: Int, val channels: Int, val bufferMs: Int) {

    private val lock = ReentrantLock()
    private val chunks = ArrayDeque<ShortArray>()
    private var readOffset = 0
    private var buffered = 0
    private var primed = false
    private var ended = false

    /**
     * Pre-buffer threshold counts interleaved samples across all channels, e.g. 48000 Hz, 2
     * channels, 100 ms gives 9600.
     */
    private val prebufferSamples = (sampleRate.toLong() * channels * bufferMs / 1000).toInt()

    val totalWritten = AtomicLong(0)
    val totalRead = AtomicLong(0)
    val underruns = AtomicInteger(0)
    val peak = AtomicInteger(0)

    val isPrimed: Boolean get() = lock.withLock { primed }

    /** True once the producer has signalled end-of-stream and all data is consumed. */
    val isFinished: Boolean get() = lock.withLock { ended && buffered == 0 }

    val bufferedMs: Int
        get() = lock.withLock {
            val sr = sampleRate
            val ch = channels
            // Converts interleaved samples to milliseconds, e.g. 9600 at 48000 Hz stereo is 100
            // ms; a zero rate or channel count yields 0 instead of dividing by zero.
            if (sr * ch == 0) 0 else (buffered * 1000L / (sr * ch)).toInt()
        }

    val bufferedSamples: Int get() = lock.withLock { buffered }

    /** Signal that the producer has finished sending data. */
    fun markEnded() = lock.withLock {
        ended = true
        // Primes here so a stream shorter than the pre-buffer still plays out.
        if (!primed) primed = true
    }

    fun write(samples: ShortArray, offset: Int = 0, length: Int = samples.size): Int {
        lock.withLock {
            // A whole array is queued without copying, so the caller must not change it
            // afterwards.
            val copy = if (offset == 0 && length == samples.size) samples else samples.copyOfRange(offset, offset + length)
            chunks.addLast(copy)
            buffered += length
            if (buffered > peak.get()) peak.set(buffered)
            totalWritten.addAndGet(length.toLong())
            if (!primed && buffered >= prebufferSamples) primed = true
        }
        return length
    }

    fun read(dest: ShortArray, offset: Int = 0, length: Int = dest.size): Int {
        val written: Int
        lock.withLock {
            // Silence returned before priming is not added to totalRead.
            if (!primed) {
                // Still filling pre-buffer — return silence
                dest.fill(0, offset, offset + length)
                written = length
            } else {
                var remaining = length
                var destPos = offset
                while (remaining > 0 && chunks.isNotEmpty()) {
                    val chunk = chunks.peekFirst()
                    val available = chunk.size - readOffset
                    val toCopy = minOf(available, remaining)
                    System.arraycopy(chunk, readOffset, dest, destPos, toCopy)
                    readOffset += toCopy
                    destPos += toCopy
                    remaining -= toCopy
                    buffered -= toCopy
                    // readOffset always indexes into the head chunk, so it resets once that chunk
                    // is dropped.
                    if (readOffset >= chunk.size) {
                        chunks.pollFirst()
                        readOffset = 0
                    }
                }
                if (remaining > 0) {
                    // Underrun — fill remainder with silence
                    dest.fill(0, destPos, destPos + remaining)
                    // Silence after markEnded is normal drain, not counted as an underrun.
                    if (!ended) underruns.incrementAndGet()
                }
                written = length
                totalRead.addAndGet(written.toLong())
            }
        }
        return written
    }

    fun clear() {
        lock.withLock {
            chunks.clear()
            readOffset = 0
            buffered = 0
            // Unpriming makes the next stream fill the pre-buffer again; counters are kept until
            // resetCounters.
            primed = false
            ended = false
        }
    }

    fun resetCounters() {
        totalWritten.set(0)
        totalRead.set(0)
        underruns.set(0)
        peak.set(0)
    }
}
