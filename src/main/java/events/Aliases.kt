/*
 * Local names for the event, event-type and matcher types used in this package.
 */
package events

typealias Event = app.events.Event

typealias EventType = app.events.EventType

typealias Matcher = actioncore.ActionSink
