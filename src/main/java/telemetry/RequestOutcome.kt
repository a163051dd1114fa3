/*
 * Two values only; MetricAttributes.outcome holds one of them or null.
 */
package telemetry

/**
 * How a timed request ended.
 */
enum class RequestOutcome {
    SUCCESS,
    FAILURE
}
