/*
 * A BatchStrategy that keeps nothing: every member is empty, accept always returns false, and
 * getStatus returns null.
 */
package batch

import eventbatch.BatchEvent
import eventbatch.BatchEventType

internal class NoOpBatchStrategy() : BatchStrategy {
    override fun clear() {}

    override fun closeBatch(batchId: String) {
    }

    override fun accept(
        event: BatchEvent,
        bytes: ByteArray?,
        eventType: BatchEventType<*>
    ): Boolean {
        // Returning false reports that the event was not taken, whatever bytes or type arrive.
        return false
    }

    override fun removeBatch(batchId: String) {
    }

    override fun getStatus(): BatchStrategy.Status? = null

    override fun setFallback(targetStrategy: BatchStrategy) {
    }
}
