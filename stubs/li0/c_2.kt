// Stand-in for Expo modules core's Module (expo.modules.kotlin.modules.Module) under its minified
// name: G0() builds the definition, Y() is the app context, M0(name, body) sends an event
// (sendEvent is the same under its own name). expo.modules.kotlin.modules.Module builds on it, so
// both spellings are one module system. The host attaches it through an
// expo.modules.kotlin.ModuleHolder.
package li0

import android.os.Bundle
import expo.modules.kotlin.AppContext
import expo.modules.kotlin.ModuleHolder

abstract class c_2 {
    internal var hostModuleHolder: ModuleHolder? = null

    abstract fun G0(): e_2

    fun Y(): AppContext = requireHolder().appContext

    fun M0(name: String, body: Bundle?) = requireHolder().sendEvent(name, body)

    fun sendEvent(name: String, body: Bundle? = Bundle.EMPTY) = M0(name, body)

    fun sendEvent(name: String, body: Map<String, Any?>?) = requireHolder().sendEvent(name, body)

    private fun requireHolder(): ModuleHolder =
        hostModuleHolder ?: throw IllegalStateException("The module wasn't created! You can't access the app context.")
}
