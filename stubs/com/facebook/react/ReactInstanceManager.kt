// Stand-in for React Native's ReactInstanceManager (minified: F() = getDevSupportManager, u0() =
// showDevOptionsDialog): makes the React context on first use. The JavaScript side is the
// reacthost.ModuleHost stand-in: every package's native modules are registered with it (classic
// bridge modules directly, Expo modules through the NativeModulesProxy's Kotlin registry), and
// runApplication records the app key and initial props that JavaScript would receive.
package com.facebook.react

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.devsupport.interfaces.DevSupportManager
import expo.modules.adapters.react.NativeModulesProxy
import com.facebook.react.ReactPackage
import reacthost.ModuleHost

class ReactInstanceManager(
    private val application: Application,
    private val packages: List<ReactPackage>,
    useDeveloperSupport: Boolean,
) {
    private val devSupportManager = DevSupportManager(useDeveloperSupport)

    @Volatile
    private var host: ModuleHost? = null

    /** The app key and initial props of the last runApplication. */
    var runningAppKey: String? = null
        private set
    var initialProps: Bundle? = null
        private set

    fun F(): DevSupportManager = devSupportManager

    fun u0() = devSupportManager.showDevOptionsDialog()

    fun hasReactContext(): Boolean = host != null

    /** The JavaScript side, made with the registered modules on first use. */
    @Synchronized
    fun moduleHost(): ModuleHost = host ?: createReactContext()

    /**
     * Built at once on the calling thread in this stub; React Native builds its context in the
     * background.
     */
    private fun createReactContext(): ModuleHost {
        val created = ModuleHost(application, mainLooperPump)
        host = created
        for (reactPackage in packages) {
            // Expo's adapter package hands over its proxy and helpers, which are not bridge modules.
            for (module in reactPackage.createNativeModules(created.reactContext) as List<*>) {
                when (module) {
                    is ReactContextBaseJavaModule -> created.register(module)
                    is NativeModulesProxy -> module.getKotlinInteropModuleRegistry().installModules(created)
                }
            }
        }
        return created
    }

    fun runApplication(appKey: String, launchOptions: Bundle?) {
        moduleHost()
        runningAppKey = appKey
        initialProps = launchOptions
    }

    fun onHostResume(activity: Activity?) {
        host?.setCurrentActivity(activity)
    }

    fun onHostDestroy() {
        host?.reactContext?.onHostDestroy()
    }

    /** JavaScript's hardware back handling: with no handler of its own, it asks for the default. */
    fun onBackPressed(activity: Activity): Boolean {
        val moduleHost = host ?: return false
        // The default back then always follows; in React Native it runs only when JavaScript
        // leaves the press unhandled.
        moduleHost.emitModuleEvent("DeviceEventManager", "hardwareBackPress", null)
        (activity as? ReactActivity)?.invokeDefaultOnBackPressed()
        return true
    }

    fun destroy() {
        host?.destroy()
        host = null
    }

    companion object {
        /** What the host runs while it waits for a call, so main-thread work proceeds. */
        @JvmStatic
        @Volatile
        var mainLooperPump: () -> Unit = {}
    }
}
