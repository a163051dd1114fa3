package telemetry2

/**
 * How a timed request ended.
 */
enum class RequestOutcome {
    SUCCESS,
    FAILURE
}
