// Stand-in for Expo modules core's expo.modules.kotlin.modules.Module: a native module that
// JavaScript calls by name; definition() says what it offers, appContext is the app context and
// sendEvent(name, body) sends an event. The host attaches it through an
// expo.modules.kotlin.ModuleHolder.
package expo.modules.kotlin.modules

import android.os.Bundle
import expo.modules.kotlin.AppContext
import expo.modules.kotlin.ModuleHolder

abstract class Module {
    internal var hostModuleHolder: ModuleHolder? = null

    val appContext: AppContext
        get() = requireHolder().appContext

    /** appContext under the name that appupdate.AppUpdatesModule calls it. */
    fun moduleContext(): AppContext = appContext

    abstract fun definition(): ModuleDefinitionData

    fun sendEvent(name: String, body: Bundle? = Bundle.EMPTY) = requireHolder().sendEvent(name, body)

    fun sendEvent(name: String, body: Map<String, Any?>?) = requireHolder().sendEvent(name, body)

    private fun requireHolder(): ModuleHolder =
        hostModuleHolder ?: throw IllegalStateException("The module wasn't created! You can't access the app context.")
}
