/*
 * Passes events, messages and dispatches straight to ActionHandler's default implementations,
 * supplying a LogEventRepository for LogDestination targets.
 */
package app.logging

import actions.ActionEvent
import actions.ActionHandler
import actions.ActionMessage

internal class LogEventDispatcher(override val repository: LogEventRepository): ActionHandler<LogDestination> {
    override fun onEvent(event: ActionEvent) {
        super.onEvent(event)
    }

    override fun onMessage(message: ActionMessage) {
        super.onMessage(message)
    }

    override fun dispatch(message: ActionMessage, vararg logDestinations: LogDestination) {
        super.dispatch(message, *logDestinations)
    }
}
