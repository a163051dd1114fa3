// Stand-in for Expo modules core's expo.modules.kotlin.modules.Module: a native module that
// JavaScript calls by name; definition() says what it offers. It is the minified li0.c_2 under its
// own names (definition() is G0(), appContext is Y()), so the host holds both alike.
package expo.modules.kotlin.modules

import expo.modules.kotlin.AppContext
import li0.c_2
import li0.e_2

abstract class Module : c_2() {
    val appContext: AppContext
        get() = Y()

    /** appContext under the name that appupdate.AppUpdatesModule calls it. */
    fun moduleContext(): AppContext = Y()

    abstract fun definition(): ModuleDefinitionData

    final override fun G0(): e_2 = definition()
}
