/*
 * Builds a StateFlow from three state flows: its value is recomputed from their current values
 * when read, and collectors receive the combined flow's updates.
 */
package app.flow

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine

fun combineAsStateFlow(
    flow1: StateFlow<Any?>,
    flow2: StateFlow<Any?>,
    flow3: StateFlow<Any?>,
    transform: (Any?, Any?, Any?) -> Any?
): StateFlow<Any?> {
    return ProducedFlow(combine(flow1, flow2, flow3, transform)) {
        collectValues(transform, flow1, flow2, flow3)
    }
}

private fun collectValues(
    transform: (Any?, Any?, Any?) -> Any?,
    flow1: StateFlow<Any?>,
    flow2: StateFlow<Any?>,
    flow3: StateFlow<Any?>
): Any? {
    // Calls transform on every read of value; nothing is cached.
    return transform.invoke(flow1.value, flow2.value, flow3.value)
}

fun flowOf(value: Any?): StateFlow<Any?> {
    return MutableStateFlow(value).asStateFlow()
}
