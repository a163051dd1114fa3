// Stand-in for Expo modules core's expo.modules.kotlin.modules.ModuleDefinitionData: a built module
// definition, its name, events, lifecycle listeners, functions and views.
package expo.modules.kotlin.modules

import expo.modules.kotlin.functions.AnyFunction
import expo.modules.kotlin.views.ViewManagerDefinition
import expo.modules.kotlin.events.BasicEventListener
import expo.modules.kotlin.events.EventName

class ModuleDefinitionData(
    val name: String,
    val eventNames: List<String>,
    val eventListeners: Map<EventName, BasicEventListener>,
    val syncFunctions: Map<String, AnyFunction>,
    val asyncFunctions: Map<String, AnyFunction>,
    val viewManagerDefinitions: List<ViewManagerDefinition>,
)
