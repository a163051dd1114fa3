/*
 * Builds a telemetry event from an Android onTrimMemory level. Its properties hold the raw level,
 * a readable name for that level from a fixed lookup, and any memory state properties merged in
 * after them.
 */
package sdk.lifecycle

import android.content.ComponentCallbacks2
import memory.MemoryState
import tracking.TelemetryEvent

/**
 * Telemetry event for an `onTrimMemory` signal, carrying the trim level, its name and the
 * optional memory state.
 */
internal data class TrimMemoryEvent(
    private val level: Int,
    private val memoryState: MemoryState? = null,
) : TelemetryEvent {

    override val name: String = eventName

    /**
     * Memory state keys are added last, so on a key clash they replace the trim level entries, and
     * a null state adds nothing.
     */
    override val properties: Map<String, Any> = mapOf(
        paramTrimLevel to level,
        paramTrimLevelName to levelName(level)
    ) + (memoryState?.toProperties() ?: emptyMap())

    companion object {
        const val eventName = "gp_trim_memory"

        const val paramTrimLevel = "param_trim_level"
        const val paramTrimLevelName = "param_trim_level_name"

        // An unlisted level such as 42 comes out as UNKNOWN(42) rather than failing.
        private fun levelName(level: Int): String = when (level) {
            ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE -> "RUNNING_MODERATE"
            ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW -> "RUNNING_LOW"
            ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL -> "RUNNING_CRITICAL"
            ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN -> "UI_HIDDEN"
            ComponentCallbacks2.TRIM_MEMORY_BACKGROUND -> "BACKGROUND"
            ComponentCallbacks2.TRIM_MEMORY_MODERATE -> "MODERATE"
            ComponentCallbacks2.TRIM_MEMORY_COMPLETE -> "COMPLETE"
            else -> "UNKNOWN($level)"
        }
    }

}
