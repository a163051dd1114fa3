// Stand-in for Expo's ReactAdapterPackage (minified g() = createInternalModules): the internal
// modules that adapt React Native's services for Expo modules; none are used here.
package expo.modules.adapters.react

import android.content.Context
import moduleapi.InternalModule

class ReactAdapterPackage {
    /**
     * Always empty here; Expo's createInternalModules returns the modules that adapt React
     * Native's services.
     */
    fun g(context: Context): List<InternalModule> = emptyList()
}
