package telemetry

import kotlin.time.Duration

/**
 * One discrete event: its measurement, mark (ms) and reference.
 */
data class EventRecord(
    val metric: Duration,
    val timestamp: Long,
    val reference: String?,
)
