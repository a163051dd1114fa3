// Stand-in for React Native's ReactDelegate: between an activity and the host's instance manager:
// loads the app into a root view and passes the activity's lifecycle and back presses on.
package com.facebook.react

import android.app.Activity
import android.os.Bundle
import com.facebook.react.devsupport.interfaces.DevSupportManager
import reacthost.ReactNativeHost

class ReactDelegate(
    private val activity: Activity,
    private val reactNativeHost: ReactNativeHost,
    private val appKey: String?,
    private val launchOptions: Bundle?,
) {
    var reactRootView: ReactRootView? = null
        private set

    val reactInstanceManager: ReactInstanceManager
        get() = reactNativeHost.c()

    fun loadApp(appKey: String? = this.appKey) {
        val name = requireNotNull(appKey) { "Cannot loadApp without a main component name." }
        val rootView = reactRootView ?: ReactRootView(activity).also { reactRootView = it }
        rootView.startReactApplication(reactInstanceManager, name, launchOptions)
    }

    fun getDevSupportManager(): DevSupportManager? =
        if (reactNativeHost.g()) reactInstanceManager.F() else null

    fun onHostResume() {
        if (reactNativeHost.g()) reactInstanceManager.onHostResume(activity)
    }

    fun onHostDestroy() {
        // Dropped without unmounting in this stub; React Native's delegate first unmounts the root
        // view's application.
        reactRootView = null
        if (reactNativeHost.g()) reactInstanceManager.onHostDestroy()
    }

    fun onBackPressed(): Boolean = reactNativeHost.g() && reactInstanceManager.onBackPressed(activity)
}
