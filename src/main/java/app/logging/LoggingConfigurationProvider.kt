/*
 * A suspending supplier, so the configuration may be loaded asynchronously.
 */
package app.logging

/**
 * Supplies the logging configuration in force.
 */
interface LoggingConfigurationProvider {
    suspend fun get(): LoggingConfiguration
}
