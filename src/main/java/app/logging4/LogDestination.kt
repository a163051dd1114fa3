package app.logging4

/**
 * Where a log goes besides the listeners registered for every log.
 */
enum class LogDestination {
    DATADOG,
}
