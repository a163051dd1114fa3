/*
 * Converts standard app log events into LogEvent, turning property values into strings with
 * toString and folding the log levels into four severities.
 */
package daltavan.logging

import app.logging.LogLevel
import app.logging.StandardLogEvent

fun StandardLogEvent.toLogEvent(): LogEvent =
    LogEvent(
        severity = logLevel.toSeverity(),
        tag = tag,
        message = message,
        context = properties.entries.associate { (key, value) -> key to value.toString() },
    )

/**
 * Verbose maps like Debug and Assert like Error, so the original level cannot be recovered.
 */
fun LogLevel.toSeverity(): Severity =
    when (this) {
        LogLevel.Verbose,
        LogLevel.Debug,
        -> Severity.DEBUG
        LogLevel.Info -> Severity.INFO
        LogLevel.Warn -> Severity.WARN
        LogLevel.Error,
        LogLevel.Assert,
        -> Severity.ERROR
    }
