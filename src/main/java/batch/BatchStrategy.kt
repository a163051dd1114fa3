/*
 * Contract for routing serialized events into batches, with closing and removal by batch id and an
 * optional fallback strategy.
 */
package batch

import eventbatch.BatchEvent
import eventbatch.BatchEventType

/**
 * Decides where serialized events go: [accept] takes an event's bytes into the current batch,
 * batches are closed and removed by id, and a strategy may hand its events on to a fallback.
 */
internal interface BatchStrategy {
    /** The state a strategy reports about its batches. */
    interface Status

    fun clear()

    fun closeBatch(batchId: String)

    /**
     * The bytes may be null; the Boolean result goes back to the caller.
     */
    fun accept(event: BatchEvent, bytes: ByteArray?, eventType: BatchEventType<*>): Boolean

    fun removeBatch(batchId: String)

    /**
     * May be null when there is no status to report.
     */
    fun getStatus(): Status?

    fun setFallback(targetStrategy: BatchStrategy)
}
