package app.logging3

/**
 * A logging configuration source; it serves as the [Provider] of that configuration.
 */
interface LogPolicy : Provider {
    fun loggingConfiguration(): LoggingConfiguration

    override suspend fun get(): LoggingConfiguration = loggingConfiguration()
}
