/*
 * Adapter: get calls loggingConfiguration every time, without caching, so implementers only supply
 * that one method.
 */
package app.logging

/**
 * A logging configuration source; it serves as the [LoggingConfigurationProvider] of that configuration.
 */
interface LogPolicy : LoggingConfigurationProvider {
    fun loggingConfiguration(): LoggingConfiguration

    override suspend fun get(): LoggingConfiguration = loggingConfiguration()
}
