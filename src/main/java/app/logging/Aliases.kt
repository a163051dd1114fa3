/*
 * Alternative names for the logging types; each alias is the same type, so the names can be mixed
 * freely.
 */
package app.logging

import actioncore.ActionProcessor

/** The log repository: decorators, then listeners by destination (see ActionProcessor.process). */
typealias LogEventRepository = ActionProcessor

typealias LogRepository = ActionProcessor

typealias LogEntry = LogEvent

typealias StandardLogEvent = StandardLog

typealias ScreenViewEvent = ScreenView
