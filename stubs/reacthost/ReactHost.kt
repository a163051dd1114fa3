// Stand-in for React Native's ReactHost (the new-architecture host): here it runs on the same
// ReactInstanceManager as the application's ReactNativeHost.
package reacthost

import android.content.Context
import com.facebook.react.ReactInstanceManager

class ReactHost(val context: Context, private val reactNativeHost: ReactNativeHost) {
    /**
     * React Native's ReactHost has no ReactInstanceManager property, because bridgeless it runs
     * its own ReactInstance.
     */
    val reactInstanceManager: ReactInstanceManager
        get() = reactNativeHost.c()
}
