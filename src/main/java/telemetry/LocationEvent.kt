package telemetry

import kotlin.time.Duration

/**
 * A counter or histogram entry: how many records, the first record's measurement, and the first,
 * last, smallest and largest marks (ms).
 */
data class LocationEvent(
    val count: Int,
    val metric: Duration,
    val firstCall: Long,
    val lastCall: Long,
    val min: Long,
    val max: Long,
)
