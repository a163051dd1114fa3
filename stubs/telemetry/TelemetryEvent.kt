// Stands in for the Datadog SDK's internal telemetry events (sent to the "rum" feature).
package telemetry

sealed class TelemetryEvent {
    data class Metric(val message: String, val additionalProperties: Map<String, Any?>?) : TelemetryEvent()

    sealed class Log : TelemetryEvent() {
        data class Debug(val message: String, val additionalProperties: Map<String, Any?>?) : Log()

        data class Error(
            val message: String,
            val additionalProperties: Map<String, Any?>?,
            val error: Throwable? = null,
        ) : Log()
    }
}
