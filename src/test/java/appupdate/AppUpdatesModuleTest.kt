/*
 * Runs AppUpdatesModule through ModuleHost with a current activity, and with the shared
 * AppUpdateContextHolder set before registration and cleared afterwards. The tests cover the
 * availability report and a flexible download that emits IAUDownloading progress and then
 * installs. They also cover the fallback to an immediate update, a missing activity, and failed or
 * declined downloads ending in a rejection rather than running out the host's timeout.
 */
package appupdate

import android.app.Activity
import android.app.Application
import android.os.Looper
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.StoreAppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import reacthost.CallResult
import reacthost.ModuleHost

/**
 * AppUpdatesModule called by name as JavaScript calls it, over the Play Store stand-in, which offers
 * an update only when the test sets one.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppUpdatesModuleTest {
    private val context: Application = RuntimeEnvironment.getApplication()
    /**
     * Extra work run by the host's idle step after it drains the main looper; a test replaces it
     * to act while a call is pending.
     */
    private var whileWaiting: () -> Unit = {}
    /**
     * timeoutMillis bounds how long a call waits, so a flow that never settles fails the test
     * instead of hanging it.
     */
    private val host = ModuleHost(context, { shadowOf(Looper.getMainLooper()).idle(); whileWaiting() }, timeoutMillis = 10_000)
    private val store = AppUpdateManagerFactory.create(context) as StoreAppUpdateManager
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Before
    fun setUp() {
        host.setCurrentActivity(activity)
        // The holder is static state: it is filled before the module is registered and cleared in
        // tearDown, so no test sees another's context.
        AppUpdateContextHolder.context = host.reactContext
        host.register(AppUpdatesModule())
    }

    @After
    fun tearDown() {
        host.destroy()
        AppUpdateContextHolder.context = null
    }

    private fun check() = host.call("AppUpdatesModule", "isUpdateAvailable", """[{"newVersion":"5.2.0"}]""")

    private fun launch() = host.call("AppUpdatesModule", "launchNativeUpdate", "[]")

    @Test
    fun anOfferedUpdateIsReportedThenDownloadedWithProgressEvents() {
        // With nothing offered, the report gives version 0 and no in-app update; the newVersion
        // passed in the arguments is not echoed back.
        assertEquals(CallResult.Resolved(mapOf("isAvailable" to false, "newVersion" to "0", "canInAppUpdate" to false)), check())

        // 521 becomes the reported newVersion, and 4000 is the total the progress events carry as
        // a string.
        store.setUpdateAvailable(521, 4000, AppUpdateType.FLEXIBLE, AppUpdateType.IMMEDIATE)
        assertEquals(CallResult.Resolved(mapOf("isAvailable" to true, "newVersion" to "521", "canInAppUpdate" to true)), check())

        assertTrue(launch() is CallResult.Resolved)
        // Every event taken must be an IAUDownloading event from this module, and its downloaded
        // count is parsed to compare steps.
        val progress = host.takeEvents().map {
            assertEquals("AppUpdatesModule" to "IAUDownloading", it.moduleName to it.eventName)
            val body = it.body as Map<*, *>
            assertEquals("4000", body["total"])
            (body["downloaded"] as String).toLong()
        }
        // Downloaded counts must rise strictly in whole thousands, such as 1000 then 2000 for a
        // 4000 total.
        assertTrue(progress.isNotEmpty() && progress.zipWithNext().all { (a, b) -> a < b } && progress.all { it % 1000 == 0L })
        // Once downloaded, the update is installed: the store offers none any more.
        assertEquals(false, ((check() as CallResult.Resolved).value as Map<*, *>)["isAvailable"])
    }

    @Test
    fun theUpdateTypeFollowsWhatTheStoreAllows() {
        // No update offered: neither type can run.
        assertEquals(CallResult.Rejected("E_APPUPDATES_UNKNOWN", "In app update is not supported"), launch())

        // Only an immediate update allowed: the module falls back to it (a flexible flow would not
        // start, and the call would not end).
        store.setUpdateAvailable(600, 800, AppUpdateType.IMMEDIATE)
        assertEquals(true, ((check() as CallResult.Resolved).value as Map<*, *>)["canInAppUpdate"])
        assertTrue(launch() is CallResult.Resolved)

        // Flexible is allowed again, so only the missing activity stops the launch, which rejects
        // with the null-activity code.
        store.setUpdateAvailable(601, 800, AppUpdateType.FLEXIBLE)
        host.setCurrentActivity(null)
        assertEquals(
            CallResult.Rejected("E_APPUPDATES_NULL_ACTIVITY", "Must have current activity for in app updates"),
            launch(),
        )
    }

    @Test
    fun aFailedDownloadRejectsInsteadOfWaiting() {
        store.setUpdateAvailable(700, 4000, AppUpdateType.FLEXIBLE)
        // The store then reports the download as FAILED, which the module turns into a rejection;
        // the update is still offered afterwards.
        store.setDownloadFails(true)

        assertEquals(CallResult.Rejected("E_APPUPDATES_UNKNOWN", "In app update ended: FAILED"), launch())
        assertEquals(true, ((check() as CallResult.Resolved).value as Map<*, *>)["isAvailable"])
    }

    @Test
    fun aDeclinedUpdateRejectsInsteadOfWaiting() {
        store.setUpdateAvailable(800, 4000, AppUpdateType.FLEXIBLE)
        store.setUserDeclines(true)
        // The user declines the update dialog once it shows: the host activity passes on its result.
        whileWaiting = { if (store.hasListeners()) host.reactContext.onActivityResult(activity, 4444, Activity.RESULT_CANCELED, null) }

        assertEquals(CallResult.Rejected("E_APPUPDATES_UNKNOWN", "In app update not accepted (result 0)"), launch())
    }
}
