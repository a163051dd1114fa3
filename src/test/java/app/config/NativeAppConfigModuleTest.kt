/*
 * Calls NativeAppConfigModule.syncConfig by name through a ModuleHost and checks the map that the
 * repository ends up holding. The host is given a pump that idles the Robolectric main looper.
 * setUp points the registry holder's appConfig at a local AppConfigRepository and then registers
 * the module. tearDown destroys the host and clears the registry.
 */
package app.config

import android.app.Application
import android.os.Looper
import appconfig.AppConfigRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import reacthost.CallResult
import reacthost.ModuleHost

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NativeAppConfigModuleTest {
    private val repository = AppConfigRepository()
    private val host = ModuleHost(RuntimeEnvironment.getApplication(), { shadowOf(Looper.getMainLooper()).idle() })

    @Before
    fun setUp() {
        RegistryHolder.set { it.appConfig = repository }
        host.register(NativeAppConfigModule())
    }

    @After
    fun tearDown() {
        host.destroy()
        RegistryHolder.set(null)
    }

    @Test
    fun syncConfigHandsTheConfigToTheRepository() {
        // The arguments are a JSON array whose single element is the config object.
        val result = host.call("NativeAppConfigModule", "syncConfig", """[{"apiUrl":"https://api.example.com","theme":"dark"}]""")

        assertEquals(CallResult.Resolved(null), result)
        assertEquals(mapOf("apiUrl" to "https://api.example.com", "theme" to "dark"), repository.config.value)
    }

    @Test
    fun valuesThatAreNotStringsAreLeftOutWithoutFailingTheSync() {
        val result = host.call(
            "NativeAppConfigModule",
            "syncConfig",
            """[{"retries":3,"apiUrl":"https://api.example.com","beta":true,"channel":null,"flags":{"a":"b"}}]""",
        )

        assertEquals(CallResult.Resolved(null), result)
        // Only the string entry is kept; the number, boolean, null and nested object are dropped,
        // and the call still resolves with null.
        assertEquals(mapOf("apiUrl" to "https://api.example.com"), repository.config.value)
    }
}
