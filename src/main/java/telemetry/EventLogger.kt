package telemetry

/**
 * Where the SDK's log lines and metrics go.
 */
interface EventLogger {
    /** Logs an error message with the throwable behind it, if any. */
    fun log(msg: String, throwable: Throwable?)

    /** Logs a metric with its attributes. */
    fun log(msg: String, attributes: MetricAttributes)
}
