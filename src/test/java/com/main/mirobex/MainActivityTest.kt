/*
 * Runs MainActivity under Robolectric through create, key and back handling, permission results,
 * saved state, per-activity components, low-memory logging and push taps. Each test builds the
 * activity with setup(), and idle() drains the main looper so that work posted during these steps
 * has run before the assertions. The launch timestamps appear only while the static launchRecorded
 * flag is false, so freshProcess clears it before every test.
 */
package com.main.mirobex

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.view.KeyEvent
import expo.modules.notifications.service.NotificationsService
import liveactivity.LiveActivityManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import permission.PermissionListener
import reacthost.LocationEvent

/** The host activity through its lifecycle on the React Native stand-in. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The launch time is sent once per process; each test is a fresh process start. */
    @Before
    fun freshProcess() {
        // null is the receiver because the field is static, and isAccessible lets it be written
        // whatever its visibility.
        MainActivity::class.java.getDeclaredField("launchRecorded").apply { isAccessible = true }.setBoolean(null, false)
    }

    @Test
    fun createLoadsMainWithItsLaunchOptionsAndKeepsOnlyLiveNotifications() {
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.createNotificationChannel(NotificationChannel("plain", "plain", NotificationManager.IMPORTANCE_DEFAULT))
        manager.createNotificationChannel(NotificationChannel(LiveActivityManager.CHANNEL_ID, "live", NotificationManager.IMPORTANCE_LOW))
        // One notification goes on a plain channel and one on the live-activity channel; after
        // create only the live one, tagged order-1, is left.
        manager.notify("promo", 7, Notification.Builder(app, "plain").setSmallIcon(android.R.drawable.ic_dialog_info).build())
        manager.notify("order-1", 1, Notification.Builder(app, LiveActivityManager.CHANNEL_ID).setSmallIcon(android.R.drawable.ic_dialog_info).build())

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()

        assertEquals(listOf("order-1"), manager.activeNotifications.map { it.tag })
        assertNotNull(activity.datadogListener)
        assertNotNull(activity.trackConsumerAnalyticsEvent)
        // The object reached from the application's host records the started app key and the
        // initial props passed to it.
        val instanceManager = (app as LocationEvent).getReactNativeHost().c()
        assertEquals("main", instanceManager.runningAppKey)
        val props = instanceManager.initialProps!!
        assertEquals(true, props.getBoolean("consent_manager"))
        assertTrue(props.containsKey("token"))
        assertEquals(MiroBexApplication.launchTimeMillis, props.getLong("app_launched"))
        // The second timestamp is taken at or after app_launched.
        assertTrue(props.getLong("novus_init") >= props.getLong("app_launched"))

        // A second activity in the same process finds the flag set, so the launch timestamps are
        // left out while consent_manager stays.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val again = instanceManager.initialProps!!
        assertFalse(again.containsKey("app_launched"))
        assertFalse(again.containsKey("novus_init"))
        assertTrue(again.getBoolean("consent_manager"))
    }

    @Test
    fun backGoesToJavaScriptThenFinishesAndTheMenuKeyIsConsumed() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = (app as LocationEvent).getReactNativeHost().c().moduleHost()
        // Draining the startup events leaves only what the back press emits.
        host.takeEvents()

        // The menu key is reported as handled and does not finish the activity.
        assertTrue(activity.onKeyUp(KeyEvent.KEYCODE_MENU, KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU)))
        assertFalse(activity.isFinishing)

        // Back both emits hardwareBackPress to the JavaScript side and finishes the activity.
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(listOf("hardwareBackPress"), host.takeEvents().map { it.eventName })
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theUpButtonActsAsBack() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val home = org.robolectric.fakes.RoboMenuItem(android.R.id.home)

        // The home item is handled like back, so the activity finishes.
        assertTrue(activity.onOptionsItemSelected(home))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aPermissionResultReachesItsListenerOnce() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val answers = mutableListOf<Pair<Int, List<Int>>>()
        activity.requestPermissions(arrayOf("android.permission.CAMERA"), 41, PermissionListener { code, _, results ->
            answers += code to results.toList()
            true
        })

        activity.onRequestPermissionsResult(41, arrayOf("android.permission.CAMERA"), intArrayOf(0))
        // Only the first of the two results for request 41 reaches the listener.
        activity.onRequestPermissionsResult(41, arrayOf("android.permission.CAMERA"), intArrayOf(-1))

        assertEquals(listOf(41 to listOf(0)), answers)
    }

    @Test
    fun savedStateIsClearedWhenAScreensFragmentIsPresentAndTheResetIsReported() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        // With a screens fragment attached, the saved state is replaced by the single
        // cleared_instance_state flag.
        activity.supportFragmentManager.addNow(com.swmansion.rnscreens.ScreenFragment(), "screen")

        val state = Bundle()
        controller.saveInstanceState(state)
        assertEquals(setOf("cleared_instance_state"), state.keySet())
        assertTrue(state.getBoolean("cleared_instance_state"))
    }

    @Test
    fun savedStateIsKeptWithoutAScreensFragment() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()

        val state = Bundle()
        controller.saveInstanceState(state)
        assertFalse(state.containsKey("cleared_instance_state"))
        // Without that fragment the usual saved state is kept.
        assertTrue(state.keySet().isNotEmpty())
    }

    @Test
    fun eachActivityHasItsOwnComponentUntilReleased() {
        val application = app as MiroBexApplication
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        val component = application.getActivityComponent(activity)
        // The same activity gets the same component until it is released, and a new one is made
        // afterwards.
        assertSame(component, application.getActivityComponent(activity))
        application.releaseActivityComponent(activity)
        assertNotSame(component, application.getActivityComponent(activity))
    }

    @Test
    fun lowMemoryIsLoggedThroughTheAppsLogPipeline() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.onLowMemory()

        // The log line arrives asynchronously, so the check polls for up to five seconds, idling
        // the main looper between tries.
        val deadline = System.currentTimeMillis() + 5_000
        fun logged() = org.robolectric.shadows.ShadowLog.getLogsForTag("MainActivity").any { it.msg.startsWith("Low Memory") }
        while (!logged() && System.currentTimeMillis() < deadline) { Thread.sleep(20); idle() }
        assertTrue(logged())
    }

    @Test
    fun aPushTapIsReportedAsClickedAndItsResponseHandled() {
        // A local server answers the capture path with an empty JSON object, and the system
        // property points analytics there; the old value is restored in finally.
        val server = localserver.LocalServer.start().handle("/api/v1/capture") { localserver.LocalServer.Response.json(200, "{}") }
        val previousUrl = System.setProperty("mirobex.analytics.url", server.url(""))
        // Each tap intent is a launcher intent carrying the notification id plus request and
        // message ids derived from it.
        fun tap(id: String) = android.content.Intent(android.content.Intent.ACTION_MAIN)
            .addCategory(android.content.Intent.CATEGORY_LAUNCHER)
            .putExtra("push-notification-id", id).putExtra("push-request-id", "r-$id").putExtra("google.message_id", "m-$id")
        val handledBefore = NotificationsService.responses.size
        try {
            // The first tap arrives with the launch intent and the second through newIntent on the
            // running activity.
            val controller = Robolectric.buildActivity(MainActivity::class.java, tap("n-1")).setup()
            controller.newIntent(tap("n-2"))
            idle()

            // Waits up to five seconds for two capture requests, one per tap.
            val events = server.await("/api/v1/capture", 2, 5_000).map { org.json.JSONObject(it.body) }
            assertEquals(listOf("PushNotificationInteracted"), events.map { it.getString("event_name") }.distinct())
            assertEquals(
                setOf("n-1", "n-2"),
                events.map { it.getJSONObject("event").also { e -> assertEquals("clicked", e.getString("action")) }.getString("notificationId") }.toSet(),
            )
            // Each tap's response reaches the library's receiver, which records it and brings the launch activity forward.
            assertEquals(listOf("m-n-1", "m-n-2").map { NotificationsService.Response(it, "expo.modules.notifications.actions.DEFAULT") }, NotificationsService.responses.drop(handledBefore))
            // Drains every activity start recorded by the application; each tap brought one
            // launcher start of MainActivity.
            val started = generateSequence { shadowOf(app).nextStartedActivity }.toList()
            assertEquals(2, started.count { it.component?.className == MainActivity::class.java.name && it.hasCategory(android.content.Intent.CATEGORY_LAUNCHER) })
        } finally {
            // Restores the earlier property, or the fallback given here when there was none.
            System.setProperty("mirobex.analytics.url", previousUrl ?: "http://127.0.0.1:9")
            server.stop()
        }
    }
}
