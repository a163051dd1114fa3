// Stand-in for React Native's ReactRootView: the view JavaScript renders the app into. Starting the
// application runs it on the instance manager; the JavaScript side's first render adds the app's
// root view as a child (posted, as the first frame arrives after the start).
package com.facebook.react

import android.content.Context
import android.os.Bundle
import android.widget.FrameLayout

class ReactRootView(context: Context) : FrameLayout(context) {
    var appKey: String? = null
        private set

    fun startReactApplication(instanceManager: ReactInstanceManager, moduleName: String, initialProperties: Bundle?) {
        appKey = moduleName
        instanceManager.runApplication(moduleName, initialProperties)
        // Adds an empty FrameLayout; in React Native, JavaScript's render fills the root view.
        post { if (childCount == 0) addView(FrameLayout(context)) }
    }
}
