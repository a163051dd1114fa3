/*
 * Keeps the ActionHandler default bodies in one object; each function forwards its argument
 * unchanged to the handler's repository.
 */
package app.action

/**
 * The registrations every [actions.ActionHandler] makes, forwarded to its repository.
 */
object ActionHandlerDefaults {
    fun onEvent(handler: actions.ActionHandler<*>, event: ActionEvent) {
        handler.repository.addDecorator(event)
    }

    fun onMessage(handler: actions.ActionHandler<*>, message: ActionMessage) {
        handler.repository.addListener(message)
    }

    fun dispatch(handler: actions.ActionHandler<*>, message: ActionMessage, vararg keys: Any) {
        // keys is spread again, so the repository gets separate values, not one array.
        handler.repository.addListenerForKeys(message, *keys)
    }
}
