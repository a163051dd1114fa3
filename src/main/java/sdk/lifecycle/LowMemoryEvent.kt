package sdk.lifecycle

import memory.MemoryState
import tracking.TelemetryEvent

/**
 * Telemetry event for a low memory signal, carrying the optional memory state.
 */
internal data class LowMemoryEvent(
    private val memoryState: MemoryState? = null
) : TelemetryEvent {

    override val name: String = eventName

    /**
     * Computed once at construction; a null memoryState yields an empty map.
     */
    override val properties: Map<String, Any> = memoryState?.toProperties() ?: emptyMap()

    companion object {
        const val eventName = "gp_low_memory"
    }
}
