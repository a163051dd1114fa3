/*
 * Implements ActionHandler by passing each event, message and dispatch call unchanged to
 * ActionHandlerDefaults, with itself as the handler argument.
 */
package app.action

import app.action.ActionHandlerDefaults
import app.action.ActionMessage
import app.action.ActionEvent
import app.action.ActionDestination
import app.action.ActionRepository

class ActionDispatcher(
    override val repository: ActionRepository
) : ActionHandler {
    override fun onEvent(event: ActionEvent) {
        ActionHandlerDefaults.onEvent(this,event)
    }


    override fun onMessage(message: ActionMessage) {
        ActionHandlerDefaults.onMessage(this,message)
    }

    /**
     * The spread operator re-expands the received destinations into the defaults' vararg
     * parameter.
     */
    override fun dispatch(message: ActionMessage, vararg providers: ActionDestination) {
        ActionHandlerDefaults.dispatch(this, message, *providers)
    }


}
