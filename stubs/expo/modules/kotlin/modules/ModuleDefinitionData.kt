// Stand-in for Expo modules core's expo.modules.kotlin.modules.ModuleDefinitionData (li0.e_2 under
// the minified name): a built module definition, its name, events, lifecycle listeners, functions
// and views.
package expo.modules.kotlin.modules

import expo.modules.kotlin.functions.AnyFunction
import expo.modules.kotlin.views.ViewManagerDefinition
import hi0.a_2
import hi0.e_2

class ModuleDefinitionData(
    val name: String,
    val eventNames: List<String>,
    val eventListeners: Map<e_2, a_2>,
    val syncFunctions: Map<String, AnyFunction>,
    val asyncFunctions: Map<String, AnyFunction>,
    val viewManagerDefinitions: List<ViewManagerDefinition>,
)
