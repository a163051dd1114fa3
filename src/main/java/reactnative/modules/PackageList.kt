/*
 * Builds the React Native package list: the Expo adapter first, configured with
 * ExpoModulesPackageList, then any classic packages found by name.
 */
package reactnative.modules

import android.app.Application
import com.facebook.react.ReactPackage

/**
 * The React Native packages the app links, as React Native's autolinking generates them: the Expo
 * modules (through the module adapter over [ExpoModulesPackageList]) and the classic React Native
 * packages, named, those that the build holds.
 */
class PackageList(private val application: Application) {
    private val reactPackageClassNames = listOf(
        "com.datadog.reactnative.DdSdkReactNativePackage",
    )

    /**
     * A getter, not a stored list: each read makes a new adapter and new package instances.
     */
    val packages: List<ReactPackage>
        get() = listOf<ReactPackage>(
            ReactModulesAdapter(ExpoModulesPackageList.getPackageList()).also {
                it.registryConfig = ExpoModulesPackageList
            },
        ) + reactPackageClassNames.mapNotNull { name ->
            try {
                // Needs a public no-argument constructor; only a missing class is skipped, and
                // other reflection failures propagate.
                Class.forName(name).asSubclass(ReactPackage::class.java).getDeclaredConstructor().newInstance()
            } catch (_: ClassNotFoundException) {
                null
            }
        }
}
