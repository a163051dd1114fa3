/*
 * Keeps MessageBus registrations: decorators and listeners either for all messages or under
 * specific keys. This class only records them; nothing here reads the lists or maps.
 */
package eventbus

import eventapi.ActionEvent
import eventapi.ActionMessage
import eventapi.MessageBus

abstract class EventDispatcher :
    MessageBus {

    val decorators = mutableListOf<ActionEvent>()
    val listeners = mutableListOf<ActionMessage>()

    val decoratorsByKey =
        mutableMapOf<Any, List<ActionEvent>>()

    val listenersByKey =
        mutableMapOf<Any, List<ActionMessage>>()

    override fun addDecorator(decorator: ActionEvent) {
        decorators += decorator
    }

    override fun addDecoratorForKeys(
        decorator: ActionEvent,
        vararg keys: Any
    ) {
        keys.forEach {
            // Each add replaces the key's list with a new one. Duplicates are kept, so registering
            // the same decorator twice under a key stores it twice.
            decoratorsByKey[it] = (decoratorsByKey[it] ?: emptyList()) + decorator
        }
    }

    override fun addListenerForKeys(
        listener: ActionMessage,
        vararg keys: Any
    ) {
        keys.forEach {
            // One listener given several keys is appended under each key separately.
            listenersByKey[it] = (listenersByKey[it] ?: emptyList()) + listener
        }
    }

    override fun addListener(listener: ActionMessage) {
        listeners += listener
    }
}
