// Stand-in for Expo modules core's Module (li0.c_2) under another name (the spelling that
// app.lanvetec.LanvetecModuleBase uses): createDefinition() is G0(), so the host holds it like any
// other module; runtimeContext() is the app context (Y()).
package modules

import expo.modules.kotlin.AppContext
import li0.c_2
import li0.e_2

abstract class NativeModule : c_2() {
    abstract fun createDefinition(): NativeModuleDefinition

    final override fun G0(): e_2 = createDefinition()

    fun runtimeContext(): AppContext = Y()
}
