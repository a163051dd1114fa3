// Stand-in for Expo modules core's Module (expo.modules.kotlin.modules.Module) under another name
// (the spelling that app.lanvetec.LanvetecModuleBase uses): createDefinition() is definition(), so
// the host holds it like any other module; runtimeContext() is the app context (appContext).
package modules

import expo.modules.kotlin.AppContext
import expo.modules.kotlin.modules.ModuleDefinitionData

abstract class NativeModule : expo.modules.kotlin.modules.Module() {
    abstract fun createDefinition(): NativeModuleDefinition

    final override fun definition(): ModuleDefinitionData = createDefinition()

    fun runtimeContext(): AppContext = appContext
}
