/*
 * Pairs a verbosity level with whether users without an ID may be tracked.
 */
package app.logging

data class LoggingConfiguration(
    val loggingVerbosity: LoggingVerbosity, val trackLoggedOutUsers: Boolean
) {

    enum class LoggingVerbosity {
        Verbose, Basic, None
    }
}
