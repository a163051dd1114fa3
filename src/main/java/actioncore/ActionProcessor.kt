/*
 * Gives an event bus a default process built on two lookups that implementations provide.
 */
package actioncore

import eventapi.ActionMessage
import eventapi.MessageBus

/**
 * An event repository: [process] runs the decorators that [handlersFor] finds for the event, in
 * order, each on the result of the one before, then hands the result to every ready listener that
 * [recipientsFor] finds for it. Listeners are looked up from the decorated event, so a decorator
 * that adds a destination also brings in that destination's listeners.
 */
interface ActionProcessor : MessageBus {
    fun handlersFor(event: Any): List<Any>

    fun recipientsFor(event: Any): List<Any>

    suspend fun process(event: Any) {
        var current = event
        // Decorators are looked up once, from the original event; e.g. for [a, b] the result is
        // b.decorate(a.decorate(event)).
        for (decorator in handlersFor(event)) {
            current = (decorator as eventapi.ActionEvent).decorate(current)
        }
        for (listener in recipientsFor(current)) {
            val recipient = listener as ActionMessage
            // A listener that isn't ready just misses this event; nothing keeps it for later.
            if (recipient.isReady()) {
                recipient.receive(current)
            }
        }
    }
}
