// Stand-in for React Native's ReactActivityDelegate: what a ReactActivity hands its lifecycle to.
// onCreate makes the ReactDelegate with the launch options and loads the main component into the
// activity's content.
package com.facebook.react

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import reacthost.LocationEvent
import reacthost.ReactNativeHost

open class ReactActivityDelegate(private val activity: ReactActivity?, private val mainComponentNameValue: String?) {
    var reactDelegate: ReactDelegate? = null
        protected set

    open val mainComponentName: String?
        get() = mainComponentNameValue

    val plainActivity: Activity
        get() = checkNotNull(activity) { "The delegate has no activity" }

    open val reactNativeHost: ReactNativeHost
        get() = (plainActivity.application as LocationEvent).getReactNativeHost()

    open val reactInstanceManager: ReactInstanceManager
        get() = reactNativeHost.c()

    open fun getLaunchOptions(): Bundle? = null

    open fun loadApp(appKey: String?) {
        val delegate = checkNotNull(reactDelegate) { "onCreate has not run" }
        delegate.loadApp(appKey)
        plainActivity.setContentView(delegate.reactRootView)
    }

    open fun onCreate(savedInstanceState: Bundle?) {
        val name = mainComponentName
        reactDelegate = ReactDelegate(plainActivity, reactNativeHost, name, getLaunchOptions())
        if (name != null) loadApp(name)
    }

    open fun onResume() {
        reactDelegate?.onHostResume()
    }

    /**
     * An empty body in this stub; React Native's delegate passes the pause on to its
     * ReactDelegate's onHostPause.
     */
    open fun onPause() {}

    open fun onDestroy() {
        reactDelegate?.onHostDestroy()
    }

    open fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (reactNativeHost.g()) {
            reactInstanceManager.moduleHost().reactContext.onActivityResult(plainActivity, requestCode, resultCode, data)
        }
    }

    /**
     * Always false in this stub; React Native's delegate may open the developer menu or reload on
     * matching keys.
     */
    open fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean = false

    open fun onBackPressed(): Boolean = reactDelegate?.onBackPressed() ?: false

    open fun onNewIntent(intent: Intent?): Boolean {
        if (!reactNativeHost.g() || intent == null) return false
        reactInstanceManager.moduleHost().reactContext.onNewIntent(plainActivity, intent)
        return true
    }
}
