package app.eventbus

import eventbus.events.Event
import eventbus.events.EventKey
import eventbus.events.SubscriberLookup

/**
 * The [EventDispatcher] is responsible for collecting the corresponding decorators and
 * listeners for a given emitted [Event].
 */
class EventDispatcher : eventbus.EventDispatcher(), SubscriberLookup {
    /**
     * The bus passes events as Any. A non-Event object here makes the cast throw
     * ClassCastException.
     */
    override fun findSubscribers(event: Any) =
        this.collectSubscribers(event as Event)

    override fun findStickySubscribers(event: Any) =
        this.collectStickySubscribers(event as Event)

    fun collectSubscribers(event: Event): List<Any> {
        val eventKeys = this.getEventKeys(event)

        // mapNotNull skips keys with nothing registered. A decorator registered under two matching
        // keys appears twice.
        val decoratorsByKeys = eventKeys.mapNotNull { eventKey ->
            decoratorsByKey[eventKey]
        }.flatten()

        // Unkeyed decorators come first, then keyed ones in the order getEventKeys returns.
        return this.decorators + decoratorsByKeys
    }

    /**
     * Returns the list of all event keys that are relevant to the given event.
     */
    fun getEventKeys(event: Event): List<EventKey<*, *>> {
        return event.eventKeys()
    }

    fun collectStickySubscribers(event: Event): List<Any> {
        val eventKeys = this.getEventKeys(event)

        val decoratorsByKeys = eventKeys.mapNotNull { eventKey ->
            listenersByKey[eventKey]
        }.flatten()

        // Unkeyed listeners come first, then keyed ones in key order.
        return this.listeners + decoratorsByKeys
    }
}
