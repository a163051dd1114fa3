// Stand-in for Expo modules core's expo.modules.kotlin.ModuleHolder: one registered module with its
// AppContext and its built definition; it fires the lifecycle listeners, finds functions by name
// and passes the module's events (declared ones only) to the host.
package expo.modules.kotlin

import android.os.Bundle
import expo.modules.kotlin.functions.AnyFunction
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinitionData
import expo.modules.kotlin.types.JSTypeConverter
import expo.modules.kotlin.views.ViewManagerDefinition
import expo.modules.kotlin.events.EventName

class ModuleHolder(
    val module: Module,
    val appContext: AppContext,
) {
    init {
        module.hostModuleHolder = this
    }

    val definition: ModuleDefinitionData by lazy { module.definition() }

    val name: String
        get() = definition.name

    fun post(eventName: EventName) {
        definition.eventListeners[eventName]?.call()
    }

    /** A function of the module, or else one called on its view. */
    fun findFunction(functionName: String): AnyFunction? =
        definition.syncFunctions[functionName]
            ?: definition.asyncFunctions[functionName]
            ?: definition.viewManagerDefinitions.firstNotNullOfOrNull { it.functions[functionName] }

    val viewManagerDefinition: ViewManagerDefinition?
        get() = definition.viewManagerDefinitions.firstOrNull()

    fun sendEvent(eventName: String, body: Bundle?) = emit(eventName, JSTypeConverter.convertToJSValue(body))

    fun sendEvent(eventName: String, body: Map<String, Any?>?) = emit(eventName, JSTypeConverter.convertToJSValue(body))

    private fun emit(eventName: String, body: Any?) {
        require(eventName in definition.eventNames) { "Unsupported event: $eventName." }
        appContext.host?.emitModuleEvent(name, eventName, body)
    }
}
