/*
 * sendTo is the single source for both views. types() returns it as EventTypes, and eventKeys()
 * returns the same list typed as EventKeys, which works because EventType implements EventKey.
 */
package app.events

import eventbus.events.EventKey

/**
 * An event of the tracing pipeline; [sendTo] names the destinations it goes to, which are also
 * the keys its decorators and listeners are registered under.
 */
sealed class Event {
    abstract val sendTo: List<EventType>

    fun types(): List<EventType> = sendTo

    fun eventKeys(): List<EventKey<*, *>> = sendTo
}
