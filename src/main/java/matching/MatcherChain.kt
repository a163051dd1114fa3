package matching

import actioncore.ActionEvent
import events.Event
import events.EventFactory
import events.EventType
import events.Matcher

/**
 * Chain of matchers to be applied to the events
 *
 * from application of MatcherChain to event:
 * -> if event does not already contain EventType.DATADOG, apply matchers, and add
 *    EventType.DATADOG if the event matches a matcher
 */
class MatcherChain: ActionEvent<Event, Event> {

    private val matchers = mutableListOf<Matcher>()

    override suspend fun process(event: Event): Event {
        return evaluate(event)
    }

    /**
     * If the event does not already have the DATADOG Event Type,
     * Apply Matchers, and add the DATADOG Event Type
     * if the event matches a Matcher in the chain
     */
    suspend fun evaluate(event: Event): Event {
        // Events that already carry DATADOG are returned as they are, without calling any matcher.
        if (event.types().contains(EventType.DATADOG)) {
            return event
        }

        // Matchers run in the order they were added and stop at the first match, so later matchers
        // are not called; with no matchers the event passes through unchanged.
        for (matcher in matchers) {
            if (matcher.matches(event)) {
                return EventFactory.withType(event, EventType.DATADOG)
            }
        }

        return event
    }

    /**
     * Add matcher to the chain at
     * the end of the list
     */
    fun addMatcher(matcher: Matcher) {
        matchers.add(matcher)
    }
}
