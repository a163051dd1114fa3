package app.events

/**
 * A finished trace: its key, start and end times (ms) and properties.
 */
data class TraceEvent(
    val traceKey: String,
    val startTime: Long,
    val endTime: Long,
    val properties: Map<String, Any?>,
    override val sendTo: List<EventType>,
) : Event()
