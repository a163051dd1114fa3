/*
 * Configures the React Native host with fixed values and the generated package list.
 */
package reactnative.modules

import android.app.Application
import com.facebook.react.ReactPackage
import reacthost.ReactNativeHost

/**
 * The application's React Native host: the autolinked packages, a release build (no developer
 * support) and Expo's JavaScript entry point.
 */
class AppReactNativeHost(application: Application) : ReactNativeHost(application) {
    /**
     * Builds a new PackageList on each call, so the packages are resolved again every time.
     */
    override fun getPackages(): List<ReactPackage> = PackageList(application).packages

    override fun getUseDeveloperSupport(): Boolean = false

    override fun getJSMainModuleName(): String = ".expo/.virtual-metro-entry"
}
