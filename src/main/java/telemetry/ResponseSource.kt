/*
 * Has a single value, which MetricAttributes requires as its source.
 */
package telemetry

/**
 * Which service a timed response came from.
 */
enum class ResponseSource {
    VAULT_RESPONSE
}
