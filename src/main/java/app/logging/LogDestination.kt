/*
 * Has a single constant, so only one extra destination exists.
 */
package app.logging

/**
 * Where a log goes besides the listeners registered for every log.
 */
enum class LogDestination {
    DATADOG,
}
