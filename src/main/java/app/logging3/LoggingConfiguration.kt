package app.logging3

data class LoggingConfiguration(
    val loggingVerbosity: LoggingVerbosity, val trackLoggedOutUsers: Boolean
) {

    /**
     * Verbose forwards every eligible event, Basic only errors and screen views, None nothing.
     */
    enum class LoggingVerbosity {
        Verbose, Basic, None
    }
}
