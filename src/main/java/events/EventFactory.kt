/*
 * Returns a copy of an event with one more destination. For example, sendTo [A, B] with type B
 * stays [A, B], and with type C becomes [A, B, C].
 */
package events

import app.events.TraceEvent

object EventFactory {
    /**
     * The event with [type] added to its destinations; a destination already present is not
     * repeated.
     */
    fun withType(event: Event, type: EventType): Event =
        when (event) {
            is TraceEvent -> event.copy(sendTo = (event.sendTo + type).distinct())
        }
}
