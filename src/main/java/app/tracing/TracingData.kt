package app.tracing

import app.events.EventType

/**
 * A started trace, held until finishTrace merges it into a TraceEvent.
 */
data class TracingData(
  val key: String,
  val startTime: Long,
  val properties: Map<String, Any?>,
  val sendTo: List<EventType>,
)
