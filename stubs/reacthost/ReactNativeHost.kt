// Stand-in for React Native's ReactNativeHost (minified: g() = hasInstance, c() =
// getReactInstanceManager): owns the one ReactInstanceManager of the application, made on first
// use from the app's packages.
package reacthost

import android.app.Application
import com.facebook.react.ReactInstanceManager
import com.facebook.react.ReactPackage

abstract class ReactNativeHost(val application: Application) {
    @Volatile
    private var instanceManager: ReactInstanceManager? = null

    abstract fun getPackages(): List<ReactPackage>

    /**
     * React Native defaults the main module name to "index.android" and leaves
     * getUseDeveloperSupport abstract, while this stub gives "index" and false.
     */
    open fun getUseDeveloperSupport(): Boolean = false

    open fun getJSMainModuleName(): String = "index"

    /** hasInstance */
    fun g(): Boolean = instanceManager != null

    /** getReactInstanceManager */
    @Synchronized
    fun c(): ReactInstanceManager =
        instanceManager ?: ReactInstanceManager(application, getPackages(), getUseDeveloperSupport()).also { instanceManager = it }

    @Synchronized
    fun clear() {
        instanceManager?.destroy()
        instanceManager = null
    }
}
