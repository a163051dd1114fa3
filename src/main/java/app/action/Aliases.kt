package app.action

typealias ActionEvent = eventapi.ActionEvent

typealias ActionMessage = eventapi.ActionMessage

typealias ActionHandler = actions.ActionHandler<DatadogTarget>

/** The destinations an action is sent to. */
typealias Provider = DatadogTarget

/** The action repository. */
typealias MapViewDelegate = DatadogSource
