/*
 * Fixes the tracker's metric source to the vault response source.
 */
package telemetry

class VaultResponseTracker(logEngine: EventLogger) : ResponseTracker(
    logEngine, MetricAttributes(source = ResponseSource.VAULT_RESPONSE)
)
