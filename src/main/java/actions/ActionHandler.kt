/*
 * Lets any class holding a MessageBus register on it by supplying only repository; every default
 * forwards to ActionHandlerDefaults, which makes the matching repository call.
 */
package actions

import app.action.ActionHandlerDefaults
import eventapi.MessageBus

/**
 * Registers decorators and listeners on [repository]; listeners can be limited to keys of type
 * [K]. The set-up code calls the add* names, which are the same operations.
 */
interface ActionHandler<K : Any> {
    val repository: MessageBus

    fun onEvent(event: ActionEvent) = ActionHandlerDefaults.onEvent(this, event)

    fun onMessage(message: ActionMessage) = ActionHandlerDefaults.onMessage(this, message)

    /**
     * Keys are spread on unchanged, so the repository sees the same keys in the same order, or
     * none.
     */
    fun dispatch(message: ActionMessage, vararg keys: K) = ActionHandlerDefaults.dispatch(this, message, *keys)

    fun addDecorator(decorator: ActionEvent) = onEvent(decorator)

    fun addListener(listener: ActionMessage) = onMessage(listener)

    fun addListenerForKeys(listener: ActionMessage, vararg keys: K) = dispatch(listener, *keys)
}
