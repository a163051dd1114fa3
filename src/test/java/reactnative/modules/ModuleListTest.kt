/*
 * Checks how ReactModulesAdapter and ModuleRegistryBuilder give both Expo modules and React Native
 * bridge modules to a host. EchoModule is an Expo module listed through a ModulesConfig.
 * PingPackage supplies the PingModule bridge module and a list of view manager names. A
 * ReactNativeHost whose packages are the adapter yields the module host used for calls and events.
 * The other tests cover the builder's caching of merged view managers and the adapter's proxy,
 * which is kept per ReactApplicationContext.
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
@Config(application = Application::class)
class ModuleListTest {
    /**
     * echo both returns its argument and emits an "echoed" event carrying it, so one call covers
     * both the return path and the event path.
     */
    class EchoModule : Module() {
        override fun definition() = ModuleDefinition {
            Name("EchoModule")
            Events("echoed")
            Function("echo") { text: String ->
                sendEvent("echoed", mapOf("text" to text))
                text
            }
        }
    }

    /**
     * A ModulesConfig that names EchoModule as the only Expo module for the adapter.
     */
    private object EchoModules : ModulesConfig {
        override fun getModulesList(): List<Class<out Module>> = listOf(EchoModule::class.java)
    }

    class PingModule(context: ReactApplicationContext) : ReactContextBaseJavaModule(context) {
        override fun getName() = "PingModule"

        @ReactMethod
        fun ping(promise: Promise) = promise.resolve("pong")
    }

    /** An Expo package that is also a React Native package, with one bridge module and views. */
    private class PingPackage(private val views: List<String>) : ModuleProvider, NativePackage {
        @Suppress("UNCHECKED_CAST")
        override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
            listOf<Any>(PingModule(reactContext)) as List<NativeModule>

        /**
         * Returns the given names as view managers, so the tests can see how the lists from
         * several packages are merged.
         */
        override fun createViewManagers(reactContext: ReactApplicationContext): List<*> = views
    }

    private val application: Application = RuntimeEnvironment.getApplication()

    @Test
    fun everyListedModuleReachesTheHostAndAnswersCalls() {
        val reactNativeHost = object : ReactNativeHost(application) {
            override fun getPackages(): List<ReactPackage> =
                listOf(ReactModulesAdapter(listOf(PingPackage(emptyList()))).also { it.registryConfig = EchoModules })
        }
        val host = reactNativeHost.c().moduleHost()

        // Expo modules come first, then bridge modules, in moduleNames.
        assertEquals(listOf("EchoModule", "PingModule"), host.moduleNames)
        // Arguments go in as a JSON array string, so ["hi"] becomes echo's text parameter.
        assertEquals(CallResult.Resolved("hi"), host.call("EchoModule", "echo", """["hi"]"""))
        assertEquals(listOf(HostEvent("EchoModule", "echoed", mapOf("text" to "hi"))), host.takeEvents())
        assertEquals(CallResult.Resolved("pong"), host.call("PingModule", "ping", "[]"))
        host.destroy()
    }

    @Test
    fun viewManagersAreGatheredOnceWithoutDuplicates() {
        val context = ReactApplicationContext(application)
        // The two packages give "Map", "Card" and "Card", and the builder keeps a single "Card".
        val builder = ModuleRegistryBuilder(listOf(PingPackage(listOf("Map", "Card")), PingPackage(listOf("Card"))), null)

        val first = builder.getViewManagers(context)
        assertEquals(setOf("Map", "Card"), first.toSet())
        assertEquals(2, first.size)
        // A second call, even with another context, returns the same list object, so view managers
        // are gathered only once.
        assertSame(first, builder.getViewManagers(ReactApplicationContext(application)))
    }

    @Test
    fun aNewReactContextGetsANewProxyAndTheSameContextKeepsIt() {
        val adapter = ReactModulesAdapter(listOf(PingPackage(emptyList())))
        val context = ReactApplicationContext(application)

        // The proxy is cached per context: the same ReactApplicationContext gets the same instance
        // back, and a new context gets a new one.
        val proxy = adapter.getOrCreateProxy(context, null)
        assertSame(proxy, adapter.getOrCreateProxy(context, null))
        assertNotSame(proxy, adapter.getOrCreateProxy(ReactApplicationContext(application as Context), null))
    }
}
