/*
 * Converts app logging events into LogEvent records and passes them to one LogSink. handle
 * forwards to dispatch, which picks a converter by event type. Exceptions become ERROR events that
 * carry the throwable's class, message and stack trace. Screen views become fixed DEBUG entries,
 * and standard events go through toLogEvent.
 */
package daltavan.logging

import app.logging.ExceptionLog
import app.logging.LogEventListener
import logging.LoggingEvent
import app.logging.ScreenViewEvent
import app.logging.StandardLogEvent

class DaltaVanLogListener(
    private val logger: LogSink,
) : LogEventListener<LoggingEvent> {
    override suspend fun handle(event: LoggingEvent) {
        dispatch(event)
    }

    override val key: String
        get() = "DaltaVanLogEventListener"

    private fun logEvent(event: StandardLogEvent) {
        logger.log(event.toLogEvent())
    }

    private fun logError(event: ExceptionLog) {
        // In the map sum the right side wins, so the error_* keys replace any property with the
        // same name. error_type falls back to the JVM class name when simpleName is null, as it is
        // for anonymous classes.
        val errorEvent =
            LogEvent(
                severity = Severity.ERROR,
                tag = event.tag,
                message = event.message,
                context =
                    event.properties.entries.associate { (key, value) -> key to value.toString() } +
                        mapOf(
                            "error_type" to (event.throwable::class.simpleName ?: event.throwable::class.java.name),
                            "error_message" to (event.throwable.message ?: event.message),
                            "error_stack" to event.throwable.stackTraceToString(),
                        ),
            )
        logger.log(errorEvent)
    }

    fun logScreenView(event: ScreenViewEvent) {
        logger.log(
            LogEvent(
                severity = Severity.DEBUG,
                tag = "screen_view",
                message = "screen_view",
                context = mapOf("screen_class" to event.screenName),
            ),
        )
    }

    suspend fun dispatch(event: LoggingEvent) {
        // Branches are tried in order, and an event that matches none of them is dropped silently.
        when (event) {
            is ExceptionLog -> logError(event)
            is ScreenViewEvent -> logScreenView(event)
            is StandardLogEvent -> logEvent(event)
        }
    }

    companion object
}
