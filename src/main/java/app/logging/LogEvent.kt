/*
 * Sealed root of log events, so every when over its subtypes stays exhaustive, and each event
 * lists its target destinations.
 */
package app.logging

sealed class LogEvent {
    abstract val logTo: List<LogDestination>
}
