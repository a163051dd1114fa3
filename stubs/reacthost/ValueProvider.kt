// Stand-in for React Native's DefaultNewArchitectureEntryPoint (under the name the app uses):
// initialize is its load(): it turns the new architecture's parts on (TurboModules, Fabric,
// bridgeless) for the process; ReactDelegateFactory reads the Fabric flag.
package reacthost

import android.content.Context

object ValueProvider {
    @Volatile
    var turboModulesEnabled: Boolean = false
        private set

    @Volatile
    var fabricEnabled: Boolean = false
        private set

    @Volatile
    var bridgelessEnabled: Boolean = false
        private set

    @JvmStatic
    fun initialize(context: Context) {
        // The context goes unused and all three flags always become true. React Native's entry
        // point also loads its native libraries, which this stub never does.
        context.applicationContext
        turboModulesEnabled = true
        fabricEnabled = true
        bridgelessEnabled = true
    }
}
