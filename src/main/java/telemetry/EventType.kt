package telemetry

/** The destinations of a trace. */
typealias EventType = app.events.EventType
