/*
 * Adapts a plain Flow into a StateFlow whose value comes from a supplied function on each read,
 * while collectors get the flow's emissions with consecutive duplicates dropped.
 */
package app.flow

import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged

class ProducedFlow(
    val flow: Flow<Any?>,
    val produceValue: () -> Any?
): StateFlow<Any?> {
    override val value: Any? get() = produceValue()
    /**
     * Holds only the freshly produced current value.
     */
    override val replayCache: List<Any?> get() = listOf(value)
    override suspend fun collect(collector: FlowCollector<Any?>): Nothing {
        flow.distinctUntilChanged().collect(collector)
        // A state flow never completes; keep suspending until the collector is cancelled
        awaitCancellation()
    }
}
