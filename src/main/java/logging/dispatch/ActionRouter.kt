/*
 * Routes Action events through EventDispatcher by picking the global decorators or listeners, plus
 * those registered under each target in the action's sendTo list. Events that are not an Action
 * fail the cast with ClassCastException.
 */
package logging.dispatch

import app.action.Action
import app.action.DatadogSource
import app.action.DatadogTarget
import eventbus.EventDispatcher

class ActionRouter : EventDispatcher(), DatadogSource {
    override fun handlersFor(event: Any): List<Any> {
        return collectHandlers(event as Action)
    }

    override fun recipientsFor(event: Any): List<Any> {
        return collectRecipients(event as Action)
    }

    fun collectHandlers(event: Action): List<Any> {
        // Targets with no registered entry are skipped, and the global decorators always come
        // first in the result.
        return decorators.plus(eventKeys(event).mapNotNull { key -> decoratorsByKey[key] }.flatten())
    }

    fun eventKeys(event: Action): List<DatadogTarget> = event.sendTo

    fun collectRecipients(event: Action): List<Any> {
        return listeners.plus(eventKeys(event).mapNotNull { key -> listenersByKey[key] }.flatten())
    }
}
