// Stand-in for React Native's DefaultNewArchitectureEntryPoint.fabricEnabled (under the name the app
// uses): whether activity delegates render with Fabric, as load() (reacthost.ValueProvider) set it.
package delegates

import reacthost.ValueProvider

object ReactDelegateFactory {
    @JvmStatic
    fun defaultFactory(): Boolean = ValueProvider.fabricEnabled
}
