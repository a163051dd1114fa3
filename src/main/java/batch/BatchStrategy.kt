package batch

import s70.Provider
import s70.Source

/**
 * Decides where serialized events go: [accept] takes an event's bytes into the current batch,
 * batches are closed and removed by id, and a strategy may hand its events on to a fallback.
 */
internal interface BatchStrategy {
    /** The state a strategy reports about its batches. */
    interface Status

    fun clear()

    fun closeBatch(batchId: String)

    fun accept(event: Provider, bytes: ByteArray?, eventType: Source<*>): Boolean

    fun removeBatch(batchId: String)

    fun getStatus(): Status?

    fun setFallback(targetStrategy: BatchStrategy)
}
