/*
 * Second names in this package for app.logging.LogEvent and for AppLogger.
 */
package logging

typealias LoggingEvent = app.logging.LogEvent

typealias DefaultAppLogger = AppLogger
