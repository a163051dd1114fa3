/*
 * Checks PackageCheckModule's isPackageAvailable through ModuleHost against packages installed in
 * Robolectric's shadow package manager. An installed identifier resolves as available and an
 * unknown one as unavailable, both echoing the identifier back. An argument object without
 * "identifier" rejects the call. The registry is set before the module is registered and reset to
 * null after the host is destroyed.
 */
package app.packagecheck

import android.app.Application
import android.content.Context
import android.content.pm.PackageInfo
import android.os.Looper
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
class PackageCheckModuleTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val host = ModuleHost(context, { shadowOf(Looper.getMainLooper()).idle() })

    @Before
    fun setUp() {
        // Only com.example.wallet is installed, so com.example.absent stays unknown to the package
        // manager.
        shadowOf(context.packageManager).installPackage(PackageInfo().apply { packageName = "com.example.wallet" })
        RegistryHolder.set { it.context = context }
        host.register(PackageCheckModule())
    }

    @After
    fun tearDown() {
        host.destroy()
        RegistryHolder.set(null)
    }

    /**
     * arguments is JSON array text whose first element holds the call's options, as in the calls
     * below.
     */
    private fun check(arguments: String) = host.call("PackageCheckModule", "isPackageAvailable", arguments)

    @Test
    fun anInstalledPackageIsAvailable() {
        assertEquals(
            CallResult.Resolved(mapOf("isAvailable" to true, "identifier" to "com.example.wallet")),
            check("""[{"identifier":"com.example.wallet"}]"""),
        )
    }

    @Test
    fun aMissingPackageIsUnavailableAndAMissingIdentifierRejects() {
        assertEquals(
            CallResult.Resolved(mapOf("isAvailable" to false, "identifier" to "com.example.absent")),
            check("""[{"identifier":"com.example.absent"}]"""),
        )
        // Only the result's class is compared: an object keyed "name" instead of "identifier" must
        // reject, whatever the rejection message is.
        assertEquals(CallResult.Rejected::class, check("""[{"name":"com.example.wallet"}]""")::class)
    }
}
