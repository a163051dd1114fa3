/*
 * These tests cover MiroBexFirebaseMessagingService as Robolectric creates it, with a LocalServer
 * receiving the analytics capture requests and the live activities' GraphQL requests. A message
 * takes one of three paths: with "live_activity_event" it updates or ends an order notification;
 * with "_ab" it is only shown; otherwise it is stored, shown as a notification and reported as
 * received when both ids are present. setUp points the analytics URL system property at the
 * server, seeds an anonymous id and clears the AppsFlyer uninstall token before creating the
 * service. tearDown restores the property, ends every stored live activity and stops the server,
 * so no state carries over into the next test.
 */
package com.main.mirobex.data.source.manager

import analytics.AnalyticsEnvironment
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import android.os.Looper
import app.consent.PreferencesConsentManager
import app.kvstore.SharedPrefsKeyValueStore
import com.appsflyer.AppsFlyerLib
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import consent.ConsentArea
import consent.ConsentState
import liveactivity.LiveActivityStore
import localserver.LocalServer
import notifications.storage.NotificationStoreFactory
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import expo.modules.notifications.service.delegates.FirebaseMessagingDelegate
import com.mirobex.reactnative.liveactivity.LiveActivityContext

/**
 * The push service as Android runs it from the start: the manifest's application, the service
 * created by Robolectric and its fields set by the application's graph, handed messages as Firebase hands them (a bundle of data keys).
 */
@RunWith(RobolectricTestRunner::class)
class MiroBexFirebaseMessagingServiceTest {
    /**
     * This is the application from the manifest, whose graph sets the service's fields.
     */
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * JUnit creates a new test instance for every test, so each test gets its own server; tearDown
     * stops it.
     */
    private val server = LocalServer.start()
    private val storeFactory = NotificationStoreFactory(context)
    private val consent = PreferencesConsentManager(context)
    private var savedAnalyticsUrl: String? = null
    private lateinit var service: MiroBexFirebaseMessagingService

    @Before
    fun setUp() {
        // Capture requests get 200 with an empty object, and GraphQL requests get an empty "data"
        // object.
        server.handle(CAPTURE_PATH) { LocalServer.Response.json(200, "{}") }
        server.handle(GRAPHQL_PATH) { LocalServer.Response.json(200, """{"data":{}}""") }
        // The previous value is kept so that tearDown can restore it, or clear the property if it
        // was not set.
        savedAnalyticsUrl = System.getProperty(AnalyticsEnvironment.URL_SETTING)
        System.setProperty(AnalyticsEnvironment.URL_SETTING, server.url(""))
        // This id becomes "anonymous_id" in the capture payload.
        SharedPrefsKeyValueStore(context).putString("ajs_anonymous_id", "anon-1")
        // Clearing the token lets the consent test start from null.
        AppsFlyerLib.getInstance().updateServerUninstallToken(context, null)
        // setupService creates the service and calls its onCreate.
        service = Robolectric.setupService(MiroBexFirebaseMessagingService::class.java)
    }

    @After
    fun tearDown() {
        savedAnalyticsUrl?.let { System.setProperty(AnalyticsEnvironment.URL_SETTING, it) }
            ?: System.clearProperty(AnalyticsEnvironment.URL_SETTING)
        // The keys of the stored activities are order ids such as "42"; ending each one removes
        // its notification and its stored data.
        LiveActivityStore(context).getAllActivities().keys.forEach { liveactivity.LiveActivityManager.end(context, it) }
        server.stop()
    }

    /** A message as Firebase delivers it: its data keys beside Firebase's own "google." keys. */
    private fun message(vararg data: Pair<String, String>, extra: Bundle.() -> Unit = {}) = RemoteMessage(
        Bundle().apply {
            putString("google.message_id", "m-1")
            putString("from", "sender-1")
            // The time is in milliseconds and is stored as the string "1700000000000" under
            // "sentTime".
            putLong("google.sent_time", 1_700_000_000_000)
            data.forEach { (key, value) -> putString(key, value) }
            extra()
        },
    )

    /**
     * An empty stored string is read as an empty array, so an empty store gives length 0.
     */
    private fun storedMessages(): JSONArray = JSONArray(storeFactory.getStore().getStoredJson().ifEmpty { "[]" })

    private fun notifications() = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications

    private fun Notification.title() = extras.getCharSequence(Notification.EXTRA_TITLE)?.toString()

    /**
     * Waits up to 5 s for the given number of capture requests and parses their bodies as JSON.
     */
    private fun capturedEvents(count: Int): List<JSONObject> =
        server.await(CAPTURE_PATH, count, 5_000).map { JSONObject(it.body) }

    @Test
    fun aPushIsShownStoredAndReportedAsReceived() {
        service.onMessageReceived(
            message("push-notification-id" to "n-1", "push-request-id" to "r-1", "title" to "Sale", "message" to "Half off"),
        )

        // Each stored entry keeps the merged message under "data".
        val stored = storedMessages().getJSONObject(0).getJSONObject("data")
        assertEquals("Sale", stored.getString("title"))
        assertEquals("n-1", stored.getString("push-notification-id"))
        // The message's own fields are merged in, with the data as JSON under "body".
        assertEquals("m-1", stored.getString("messageId"))
        assertEquals("1700000000000", stored.getString("sentTime"))
        // "body" holds the data keys as a JSON string, so "message" is read after a second parse.
        assertEquals("Half off", JSONObject(stored.getString("body")).getString("message"))
        assertEquals("Sale", notifications().single().title())

        // The query carries the schema id and the encoding of the capture event.
        val request = server.await(CAPTURE_PATH, 1, 5_000).single()
        assertEquals("schema_id=100823&encoding=json", request.query)
        val payload = JSONObject(request.body)
        assertEquals("PushNotificationReceived", payload.getString("event_name"))
        assertEquals("anon-1", payload.getString("anonymous_id"))
        val event = payload.getJSONObject("event")
        assertEquals("n-1", event.getString("notificationId"))
        assertEquals("r-1", event.getString("requestId"))
        // serviceSpecificId is the message's "google.message_id".
        assertEquals("m-1", event.getString("serviceSpecificId"))
    }

    @Test
    fun aLiveActivityPushUpdatesTheOrderInsteadOfBeingStoredAndReportsItsOwnIds() {
        // The saved context points the live activity's GraphQL calls at the test server and must
        // exist before the UPDATE push arrives.
        LiveActivityStore(context).saveContext(
            LiveActivityContext(server.url(GRAPHQL_PATH), "Bearer one", "device-1", "order-progress", "5.1.0", "510"),
        )
        // The content state puts the title, description and push ids under "v2".
        val state = JSONObject().put(
            "v2",
            JSONObject().put("title", "Order 42").put("description", "Being prepared")
                .put("pushNotificationId", "la-n").put("pushRequestId", "la-r"),
        )

        service.onMessageReceived(
            message("live_activity_event" to "UPDATE", "order_id" to "42", "content-state" to state.toString(), "push-notification-id" to "n-1"),
        )

        // A live activity push is never added to the stored messages.
        assertEquals(0, storedMessages().length())
        // The notification is tagged "order-" followed by the order id, with id 1.
        val live = shadowOf(context.getSystemService(NotificationManager::class.java)).getNotification("order-42", 1)
        assertEquals("Order 42", live.title())
        val event = capturedEvents(1).single().getJSONObject("event")
        // The reported ids come from the content state ("la-n", "la-r"), not from the data's
        // "push-notification-id" "n-1".
        assertEquals("la-n" to "la-r", event.getString("notificationId") to event.getString("requestId"))

        // The same state object is changed and sent again, this time without push ids, and the
        // notification under the same tag and id shows the new text.
        state.getJSONObject("v2").put("description", "On its way")
        service.onMessageReceived(message("live_activity_event" to "UPDATE", "order_id" to "42", "content-state" to state.toString()))
        val updated = shadowOf(context.getSystemService(NotificationManager::class.java)).getNotification("order-42", 1)
        assertEquals("On its way", updated.extras.getCharSequence(Notification.EXTRA_TEXT).toString())

        // END needs only the order id, and it removes the notification.
        service.onMessageReceived(message("live_activity_event" to "END", "order_id" to "42"))
        assertNull(shadowOf(context.getSystemService(NotificationManager::class.java)).getNotification("order-42", 1))
    }

    @Test
    fun aBrazePushGoesToBrazeAlone() {
        // A message with "_ab" uses "t" and "a" for its title and text.
        service.onMessageReceived(message("_ab" to "true", "t" to "From Braze", "a" to "Hello", "push-notification-id" to "n-1", "push-request-id" to "r-1"))

        assertEquals("From Braze", notifications().single().title())
        assertEquals(0, storedMessages().length())
        // Waits 200 ms, because the absence of a request cannot be awaited, and then checks that
        // no capture request was made.
        Thread.sleep(200)
        assertTrue(server.requests(CAPTURE_PATH).isEmpty())
    }

    @Test
    fun analyticsNeedsBothIdsAndIsSkippedWhenTheMessageDisablesIt() {
        // The first message has no request id. The second disables analytics with "TRUE". The
        // third has "no", which does not disable analytics.
        service.onMessageReceived(message("push-notification-id" to "n-1", "title" to "no request id"))
        service.onMessageReceived(message("push-notification-id" to "n-2", "push-request-id" to "r-2", "disable-analytics" to "TRUE"))
        service.onMessageReceived(message("push-notification-id" to "n-3", "push-request-id" to "r-3", "disable-analytics" to "no"))

        // All three messages are stored, whatever happens to their analytics.
        assertEquals(3, storedMessages().length())
        assertEquals(listOf("n-3"), capturedEvents(1).map { it.getJSONObject("event").getString("notificationId") })
        // Waits a little longer to make sure no other capture request arrives after the expected
        // one.
        Thread.sleep(200)
        assertEquals(1, server.requests(CAPTURE_PATH).size)
    }

    @Test
    fun aNotificationMessageIsMergedIntoTheDataAndABadColourIsLeftOut() {
        // The "gcm.n." keys make this a notification message, whose title and body replace "title"
        // and "message" in the stored data.
        service.onMessageReceived(
            message("push-notification-id" to "n-1") {
                putString("gcm.n.e", "1")
                putString("gcm.n.title", "Notice")
                putString("gcm.n.body", "Body text")
                putString("gcm.n.color", "not-a-colour")
                putString("gcm.n.notification_priority", "1")
            },
        )

        val stored = storedMessages().getJSONObject(0).getJSONObject("data")
        assertEquals("Notice", stored.getString("title"))
        assertEquals("Body text", stored.getString("message"))
        // A colour that cannot be parsed is kept under "original-color", and "color" is left out.
        assertEquals("not-a-colour", stored.getString("original-color"))
        assertFalse(stored.has("color"))
        // The notification's priority replaces the message's, under its JavaScript name.
        assertEquals("high", stored.getString("priority"))

        service.onMessageReceived(
            message("push-notification-id" to "n-2") {
                putString("gcm.n.e", "1")
                putString("gcm.n.color", "#FF0000")
            },
        )
        // "#FF0000" parses to the ARGB int 0xFFFF0000, which as a signed 32-bit value is -65536.
        assertEquals("-65536", storedMessages().getJSONObject(1).getJSONObject("data").getString("color"))
    }

    @Test
    fun aNewTokenReachesAppsFlyerOnlyWithConsentAndAlwaysTheHandlerAndLiveActivities() {
        // Initializes FirebaseMessaging for the context before a token arrives.
        FirebaseMessaging.getInstance(context)
        // A stored activity for order 42 makes a new token send a GraphQL registration for
        // "order-42".
        LiveActivityStore(context).saveActivity(
            "42",
            com.mirobex.reactnative.liveactivity.LiveActivityData("42", null),
            LiveActivityContext(server.url(GRAPHQL_PATH), "Bearer one", "device-1", "order-progress", "5.1.0", "510"),
        )

        service.onNewToken("token-1")

        // Without marketing consent, AppsFlyer gets no token.
        assertNull(AppsFlyerLib.getInstance().uninstallToken)
        // The delegate receives the token whether or not consent was given.
        assertEquals("token-1", FirebaseMessagingDelegate.lastToken)
        val registration = JSONObject(server.await(GRAPHQL_PATH, 1, 5_000).single().body).getJSONObject("variables")
        assertEquals("token-1" to "order-42", registration.getString("token") to registration.getString("activityId"))

        // Granting consent sets off the start-up's consent step.
        consent.setState(ConsentArea.Marketing, ConsentState.Granted)
        // The start's consent step hands the current token to AppsFlyer on its own thread; the new token comes after.
        val deadline = System.nanoTime() + 5_000_000_000
        // Waits up to 5 s (5_000_000_000 ns), draining the looper every 5 ms, for the consent
        // step's token to arrive, so it cannot overwrite the new token that comes next.
        while (AppsFlyerLib.getInstance().uninstallToken == null && System.nanoTime() < deadline) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(5) }
        service.onNewToken("token-2")

        assertEquals("token-2", AppsFlyerLib.getInstance().uninstallToken)
        assertEquals("token-2", FirebaseMessagingDelegate.lastToken)
    }

    @Test
    fun deletedMessagesAreToldToTheHandler() {
        // deletedCount is shared by all tests, so it is compared with its value before the call.
        val before = FirebaseMessagingDelegate.deletedCount

        service.onDeletedMessages()

        assertEquals(before + 1, FirebaseMessagingDelegate.deletedCount)
    }

    private companion object {
        const val CAPTURE_PATH = "/api/v1/capture"
        const val GRAPHQL_PATH = "/graphql"
    }
}
