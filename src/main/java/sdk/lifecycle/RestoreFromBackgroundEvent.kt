package sdk.lifecycle

import memory.MemoryState
import tracking.TelemetryEvent

/**
 * Telemetry event for a restore from background, carrying a message and the optional
 * memory state.
 */
internal data class RestoreFromBackgroundEvent(
    private val message: String,
    private val memoryState: MemoryState? = null,
) : TelemetryEvent {
    override val name: String = eventName

    /**
     * With Map plus, right-hand entries win, so a memory-state key equal to paramErrorMessage
     * would replace the message.
     */
    override val properties: Map<String, Any> =
        mapOf(paramErrorMessage to message) + (memoryState?.toProperties() ?: emptyMap())

    companion object {
        const val eventName = "gp_restore_from_background"
        const val paramErrorMessage = "param_error_message"
    }
}
