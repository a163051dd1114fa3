/*
 * Registration-only contract: it adds decorators and listeners but offers no way to remove them or
 * to publish events.
 */
package eventapi

/**
 * Registration side of an event repository: decorators and listeners, either for every event or
 * only for events that carry one of the given keys.
 */
interface MessageBus {
    fun addDecorator(decorator: ActionEvent)

    fun addDecoratorForKeys(decorator: ActionEvent, vararg keys: Any)

    fun addListenerForKeys(listener: ActionMessage, vararg keys: Any)

    fun addListener(listener: ActionMessage)
}
