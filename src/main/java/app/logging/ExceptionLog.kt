package app.logging

/**
 * Internal representation of a logging event.
 */
data class ExceptionLog(val tag: String, val message: String, val properties: Map<String, String>, val throwable: Throwable, override val logTo: List<LogDestination>) : LogEvent()
