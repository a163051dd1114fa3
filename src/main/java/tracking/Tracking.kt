/*
 * Extension that dispatches a TelemetryEvent through EventTracker without targets.
 */
package tracking

fun TelemetryEvent.track() = EventTracker.dispatch(this)
