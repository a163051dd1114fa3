/*
 * Routes LogEntry events through EventDispatcher by picking the global decorators or listeners,
 * plus those registered under each destination in the entry's logTo list. Events that are not a
 * LogEntry fail the cast with ClassCastException.
 */
package logging.events

import actioncore.ActionProcessor
import app.logging.LogDestination
import app.logging.LogEntry
import eventbus.EventDispatcher

class EventRouter : EventDispatcher(), ActionProcessor {
    override fun handlersFor(event: Any): List<Any> {
        return collectHandlers(event as LogEntry)
    }

    override fun recipientsFor(event: Any): List<Any> {
        return collectRecipients(event as LogEntry)
    }

    fun collectHandlers(event: LogEntry): List<Any> {
        return decorators.plus(eventKeys(event).mapNotNull { key -> decoratorsByKey[key] }.flatten())
    }

    fun eventKeys(event: LogEntry): List<LogDestination> = event.logTo

    fun collectRecipients(event: LogEntry): List<Any> {
        // Destinations with no registered listeners are skipped, and the global listeners always
        // come first.
        return listeners.plus(eventKeys(event).mapNotNull { key -> listenersByKey[key] }.flatten())
    }
}
