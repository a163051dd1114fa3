package app.logging3

/**
 * Supplies the logging configuration in force.
 */
interface Provider {
    suspend fun get(): LoggingConfiguration
}
