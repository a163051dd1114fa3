/*
 * Immutable snapshot with value equality from the data class; toProperties gives one
 * "param_"-prefixed key per field, values kept as Long and Boolean rather than strings.
 */
package memory

/**
 * The process's memory at one moment: the device's available and total memory and whether the
 * system considers it low, and this process's Java heap use and limit (bytes).
 */
data class MemoryState(
    val availableMemory: Long,
    val totalMemory: Long,
    val lowMemory: Boolean,
    val heapUsed: Long,
    val heapMax: Long,
) {
    fun toProperties(): Map<String, Any> =
        mapOf(
            "param_available_memory" to availableMemory,
            "param_total_memory" to totalMemory,
            "param_low_memory" to lowMemory,
            "param_heap_used" to heapUsed,
            "param_heap_max" to heapMax,
        )
}
