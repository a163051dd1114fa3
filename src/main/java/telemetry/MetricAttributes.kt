/*
 * Only source is required. The other attributes default to null, and MetricKey supplies the names
 * a metric is logged under.
 */
package telemetry

/**
 * The attributes of a response-time metric: where the response came from and, once recorded, its
 * status code, elapsed time, outcome and error message.
 */
data class MetricAttributes(
    val source: ResponseSource,
    val statusCode: Int? = null,
    val elapsedMillis: Double? = null,
    val outcome: RequestOutcome? = null,
    val errorMessage: String? = null
) {
    /** The attribute names a metric is logged under. */
    enum class MetricKey(val key: String) {
        EVENT_NAME("event_name"),
        RESPONSE_TIME_MS("response_time_ms")
    }
}
