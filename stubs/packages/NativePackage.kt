// Stand-in for React Native's ReactPackage (com.facebook.react.ReactPackage, under the name the
// module adapters use): a package hands the native modules and view managers it provides to a
// React context.
package packages

import com.facebook.react.bridge.ReactApplicationContext

interface NativePackage {
    fun createNativeModules(reactContext: ReactApplicationContext): List<*>

    fun createViewManagers(reactContext: ReactApplicationContext): List<*>
}
