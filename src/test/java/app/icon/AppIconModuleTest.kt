/*
 * Calls AppIconModule through ModuleHost and checks each icon switch against the enabled state of
 * the activity-alias components in PackageManager. Icons are named by their alias class names, and
 * DEFAULT is reported as null rather than by name. The injector hands the application context to
 * the module before it is registered, and tearDown clears it again.
 */
package app.icon

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.os.Looper
import com.mirobex.reactnative.appicon.AppIconModule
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
class AppIconModuleTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val host = ModuleHost(context, { shadowOf(Looper.getMainLooper()).idle() })

    @Before
    fun setUp() {
        // The injector sets the context field on the object it is handed; the module needs that
        // context to reach PackageManager.
        AppIconInjectorHolder.setInjector { it.context = context }
        host.register(AppIconModule())
    }

    @After
    fun tearDown() {
        host.destroy()
        AppIconInjectorHolder.setInjector(null)
    }

    private fun call(function: String, arguments: String = "[]") = host.call("AppIconModule", function, arguments)

    /**
     * COMPONENT_ENABLED_STATE_DEFAULT means the setting was never changed, so the manifest still
     * decides whether the alias is enabled.
     */
    private fun state(alias: String) = context.packageManager.getComponentEnabledSetting(ComponentName(context, alias))

    @Test
    fun switchingToTheVipIconAndBack() {
        assertEquals(CallResult.Resolved(true), call("supportsAlternateIcons"))
        // Only VIP is listed. The default icon is not counted as an alternate.
        assertEquals(CallResult.Resolved(listOf(VIP)), call("getAvailableIcons"))
        // The default icon is reported as null.
        assertEquals(CallResult.Resolved(null), call("getCurrentIcon"))

        assertEquals(CallResult.Resolved(true), call("setAlternativeIcon", """["$VIP"]"""))
        assertEquals(CallResult.Resolved(VIP), call("getCurrentIcon"))
        // Switching to VIP enables its alias and disables the default one, so only one launcher
        // entry stays active.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, state(VIP))
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, state(DEFAULT))

        // Switching back reports the current icon as null again and disables VIP.
        assertEquals(CallResult.Resolved(true), call("setAlternativeIcon", """["$DEFAULT"]"""))
        assertEquals(CallResult.Resolved(null), call("getCurrentIcon"))
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, state(VIP))
    }

    @Test
    fun anUnknownOrTheCurrentIconChangesNothing() {
        // An alias the module does not know resolves to false instead of being rejected.
        assertEquals(CallResult.Resolved(false), call("setAlternativeIcon", """["com.main.mirobex.MainActivityGold"]"""))
        // Asking for the icon already in use resolves true but writes nothing, so both aliases
        // keep the DEFAULT state.
        assertEquals(CallResult.Resolved(true), call("setAlternativeIcon", """["$DEFAULT"]"""))

        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, state(DEFAULT))
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, state(VIP))
        assertEquals(CallResult.Resolved(null), call("getCurrentIcon"))
    }

    private companion object {
        const val DEFAULT = "com.main.mirobex.MainActivityDefault"
        const val VIP = "com.main.mirobex.MainActivityVIP"
    }
}
