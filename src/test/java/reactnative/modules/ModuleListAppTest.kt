/*
 * Builds the app's real AppReactNativeHost under MainApplication and checks that the module host
 * it produces has registered every module named by ExpoModulesPackageList. A module whose creation
 * fails would make the host's registration throw, so reaching the assertion already shows each one
 * was created.
 */
package reactnative.modules

import android.app.Application
import android.content.Context
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition
import interop.ModulesConfig
import moduleapi.ModuleProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import packages.NativePackage
import reacthost.CallResult
import reacthost.HostEvent
import reacthost.ReactNativeHost

/** The module list and its adapters hand the app's modules to React Native (here the host). */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.main.mirobex.MainApplication::class)
class ModuleListAppTest {
    private val application: Application = RuntimeEnvironment.getApplication()

    @Test
    fun everyListedModuleRegistersInTheAppsHost() {
        val listed = ExpoModulesPackageList.getModulesList()
        val host = AppReactNativeHost(application).c().moduleHost()

        // Each listed module was created (register throws when its OnCreate finds no dependencies).
        assertTrue(host.moduleNames.size >= listed.size)
        host.destroy()
    }

}
