/*
 * Blocks the calling thread, sleeping between failed tries of a boolean task.
 */
package util

import java.util.concurrent.TimeUnit
import logging.InternalLogger

/**
 * Runs a task that reports success, trying again after a pause while it fails.
 */
internal object TaskRunner {
    /**
     * Runs [block] up to [times] times, waiting [delayNanos] between tries, until it returns true.
     * A throwing try is logged and counts as a failed one. Returns whether a try succeeded.
     */
    fun runWithTimeout(times: Int, delayNanos: Long, internalLogger: InternalLogger, block: () -> Boolean): Boolean {
        // With times zero or less, the block never runs and the result is false.
        repeat(times) { attempt ->
            val done = try {
                block()
            } catch (e: Exception) {
                internalLogger.log(InternalLogger.Level.WARN, InternalLogger.Target.MAINTAINER) { "Task attempt failed: $e" }
                false
            }
            if (done) return true
            // There is no sleep after the last try: times = 3 runs three tries and sleeps at most
            // twice.
            if (attempt < times - 1) {
                try {
                    TimeUnit.NANOSECONDS.sleep(delayNanos)
                } catch (e: InterruptedException) {
                    // Interruption ends the retries at once and sets the interrupt flag again for
                    // the caller.
                    Thread.currentThread().interrupt()
                    return false
                }
            }
        }
        return false
    }
}
