package eventbus

import eventapi.ActionEvent
import eventapi.ActionMessage
import eventapi.MessageBus

/**
 * Decorators and listeners are kept either globally or per key, in registration order.
 */
abstract class EventDispatcher :
    MessageBus {

    val globalDecorators = mutableListOf<ActionEvent>()
    val globalMessages = mutableListOf<ActionMessage>()

    val decoratorsByKey =
        mutableMapOf<Any, List<ActionEvent>>()

    val messagesByKey =
        mutableMapOf<Any, List<ActionMessage>>()

    override fun addDecorator(decorator: ActionEvent) {
        globalDecorators += decorator
    }

    override fun addDecoratorForKeys(
        decorator: ActionEvent,
        vararg keys: Any
    ) {
        keys.forEach {
            // The list is replaced, not mutated, so lists already read stay unchanged. A key
            // passed twice adds the decorator twice under it.
            decoratorsByKey[it] = (decoratorsByKey[it] ?: emptyList()) + decorator
        }
    }

    override fun addListenerForKeys(
        listener: ActionMessage,
        vararg keys: Any
    ) {
        keys.forEach {
            messagesByKey[it] = (messagesByKey[it] ?: emptyList()) + listener
        }
    }

    override fun addListener(listener: ActionMessage) {
        globalMessages += listener
    }
}
