package logging

typealias LoggingEvent = app.logging4.LogEvent

typealias DefaultAppLogger = AppLogger
