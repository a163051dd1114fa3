/*
 * Short names used in app.action: the two eventapi interfaces, ActionHandler bound to one key
 * type, and that key type as the destination.
 */
package app.action

typealias ActionEvent = eventapi.ActionEvent

typealias ActionMessage = eventapi.ActionMessage

typealias ActionHandler = actions.ActionHandler<DatadogTarget>

/** The destinations an action is sent to. */
typealias ActionDestination = DatadogTarget

/** The action repository. */
typealias ActionRepository = DatadogSource
