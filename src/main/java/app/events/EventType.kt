/*
 * Each constant is an EventKey typed with Event and ActionMessage, so it can key the event bus;
 * DATADOG is the only one.
 */
package app.events

import eventapi.ActionMessage
import eventbus.events.EventKey

enum class EventType : EventKey<Event, ActionMessage> {
    DATADOG,
}
