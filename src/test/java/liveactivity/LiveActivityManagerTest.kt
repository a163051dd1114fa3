/*
 * Runs the live-activity code end to end under Robolectric. FCM data maps go through
 * LiveActivityFcmHandler into LiveActivityManager, which shows, updates and cancels the ongoing
 * order notification and keeps its state in LiveActivityStore. LiveActivityTokenManager posts the
 * push token to a local GraphQL server. Most tests first save a context that points at that
 * server, because a push for an unknown order is refused without one. The server answers from a
 * queue of status codes, so a test can script failures before it triggers registration.
 */
package liveactivity

import android.app.Application
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import com.google.firebase.messaging.FirebaseMessaging
import com.mirobex.reactnative.liveactivity.AddToOrderState
import java.time.Duration
import java.time.Instant
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import liveactivity.LiveActivityTestSupport.GRAPHQL_PATH
import liveactivity.LiveActivityTestSupport.data
import liveactivity.LiveActivityTestSupport.shown
import liveactivity.LiveActivityTestSupport.text
import liveactivity.LiveActivityTestSupport.title
import localserver.LocalServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LiveActivityManagerTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val server = LocalServer.start()
    /**
     * Status codes for the next GraphQL answers, taken from the front. Once the queue is empty
     * every answer is 200, so a test that never touches it sees only successes.
     */
    private var graphqlStatuses = ArrayDeque<Int>()

    @Before
    fun setUp() {
        // Each request consumes the next queued status. The body is always an empty data object,
        // so only the status decides whether a registration counts as failed.
        server.handle(GRAPHQL_PATH) { LocalServer.Response.json(graphqlStatuses.removeFirstOrNull() ?: 200, """{"data":{}}""") }
        // Obtains the messaging instance before any test runs, ahead of the token lookups made
        // later through FirebaseMessaging.getInstance().
        FirebaseMessaging.getInstance(context)
    }

    @After
    fun tearDown() {
        // Ends stored activities and clears saved state before the server stops, so no later test
        // inherits an order or a saved context.
        LiveActivityTestSupport.reset(context)
        server.stop()
    }

    /**
     * Builds the UPDATE map the handler reads, with the state serialised into content-state. The
     * extra pairs are added last, so they override any key of the same name.
     */
    private fun pushed(orderId: String, state: JSONObject, vararg extra: Pair<String, String>) =
        LiveActivityFcmHandler.handle(
            context,
            mapOf("live_activity_event" to "UPDATE", "order_id" to orderId, "content-state" to state.toString()) + extra,
        )

    /**
     * Nests the state under v2 with a fixed title. Only when pushId is given does it add both push
     * ids, with the request id derived from it: p-1 gives req-p-1.
     */
    private fun state(description: String, pushId: String? = null) = JSONObject().put(
        "v2",
        JSONObject().put("title", "Order on its way").put("description", description).apply {
            pushId?.let { put("pushNotificationId", it).put("pushRequestId", "req-$it") }
        },
    )

    @Test
    fun pushesShowAndUpdateTheOngoingNotificationAndEndRemovesIt() {
        // Without a saved context the handler cannot create an activity for an order it has not
        // seen.
        LiveActivityStore(context).saveContext(LiveActivityTestSupport.context(server))

        val result = pushed("42", state("Being prepared", pushId = "p-1"))

        // The result echoes the push ids found inside content-state, which is how p-1 and req-p-1
        // come back.
        assertEquals(LiveActivityFcmResult(true, "p-1", "req-p-1"), result)
        val notification = shown(context, "42")!!
        assertEquals("Order on its way", title(notification))
        assertEquals("Being prepared", text(notification))
        // Tests the ongoing-event bit, which keeps the user from swiping the notification away.
        assertTrue(notification.flags and Notification.FLAG_ONGOING_EVENT != 0)
        assertEquals(LiveActivityManager.CHANNEL_ID, notification.channelId)

        // The second push replaces the text in place. It has no push ids and no
        // x-request-processed value, so nothing drops it.
        pushed("42", state("Driver on the way"))
        assertEquals("Driver on the way", text(shown(context, "42")))

        // END needs only the order id. It both cancels the notification and deletes the stored
        // activity.
        LiveActivityFcmHandler.handle(context, mapOf("live_activity_event" to "END", "order_id" to "42"))
        assertNull(shown(context, "42"))
        assertTrue(LiveActivityStore(context).getAllActivities().isEmpty())
    }

    @Test
    fun messagesThatAreNotLiveActivityUpdatesChangeNothing() {
        LiveActivityStore(context).saveContext(LiveActivityTestSupport.context(server))

        // Without live_activity_event the message is not treated as a live-activity message, so
        // handled is false.
        assertFalse(LiveActivityFcmHandler.handle(context, mapOf("order_id" to "1")).handled)
        // Without an order id or with content that isn't JSON, the message is consumed, nothing shown.
        assertEquals(LiveActivityFcmResult(true), LiveActivityFcmHandler.handle(context, mapOf("live_activity_event" to "UPDATE")))
        assertEquals(
            LiveActivityFcmResult(true),
            LiveActivityFcmHandler.handle(context, mapOf("live_activity_event" to "UPDATE", "order_id" to "1", "content-state" to "{oops")),
        )
        assertNull(shown(context, "1"))
    }

    @Test
    fun aPushProcessedNoLaterThanTheLastAppliedIsDropped() {
        LiveActivityStore(context).saveContext(LiveActivityTestSupport.context(server))
        // Records 200 as the last applied processing value for order 7.
        pushed("7", state("second"), "x-request-processed" to "200")

        // 100 is older and 200 is equal, so both pushes are dropped and the text stays "second".
        pushed("7", state("first"), "x-request-processed" to "100")
        pushed("7", state("again"), "x-request-processed" to "200")
        assertEquals("second", text(shown(context, "7")))

        // The top-level key wins over the one inside content-state.
        pushed("7", state("third").put("x-request-processed", "100"), "x-request-processed" to "300")
        // 300 beats the 200 applied before, and the 100 inside content-state is ignored because a
        // top-level value exists.
        assertEquals("third", text(shown(context, "7")))
        // Inside content-state it counts when the top level has none.
        pushed("7", state("stale").put("x-request-processed", "250"))
        // The 250 read from content-state is below the 300 now applied, so this push is dropped.
        assertEquals("third", text(shown(context, "7")))
    }

    @Test
    fun aPushForAnUnknownOrderNeedsASavedContext() {
        // With a null context argument and nothing saved, applyPush returns false and shows
        // nothing.
        assertFalse(LiveActivityManager.applyPush(context, "8", data("8"), null))
        assertNull(shown(context, "8"))

        LiveActivityStore(context).saveContext(LiveActivityTestSupport.context(server))
        assertTrue(LiveActivityManager.applyPush(context, "8", data("8"), null))
        // The activity created for order 8 takes a copy of the saved context.
        assertEquals(LiveActivityTestSupport.context(server), LiveActivityStore(context).getActivity("8")!!.context)
    }

    @Test
    fun theTextFollowsTheStaleDateAndTheAddToOrderWindow() {
        // Instant.toString gives ISO-8601 text. One instant lies a minute in the past, the other
        // ten minutes ahead.
        val past = Instant.now().minusSeconds(60).toString()
        val future = Instant.now().plusSeconds(600).toString()

        // A stale date that has passed replaces the description with the stale description.
        LiveActivityManager.show(context, "1", data("1", staleDate = past, staleDescription = "Running late"))
        assertEquals("Running late", text(shown(context, "1")))

        LiveActivityManager.show(context, "1", data("1", staleDate = future, staleDescription = "Running late"))
        assertEquals("Being prepared", text(shown(context, "1")))

        // An add-to-order window whose end is still ahead replaces the description with the
        // window's own text.
        val open = data("1").let { it.copy(v2 = it.v2!!.copy(addToOrder = AddToOrderState(future, "Add items", "Add items for 10 minutes"))) }
        LiveActivityManager.show(context, "1", open)
        assertEquals("Add items for 10 minutes", text(shown(context, "1")))

        // Once the window's end has passed, the plain description returns.
        val closed = open.copy(v2 = open.v2!!.copy(addToOrder = AddToOrderState(past, "Add items", "Add items for 10 minutes")))
        LiveActivityManager.show(context, "1", closed)
        assertEquals("Being prepared", text(shown(context, "1")))
    }

    @Test
    fun refreshAllShowsStoredActivitiesAgainAndOnlyTheirNotificationsAreLive() {
        val liveContext = LiveActivityTestSupport.context(server)
        // start shows and stores each order. cancelAll then removes only the notifications, so the
        // store still has both for refreshAll.
        LiveActivityManager.start(context, liveContext, data("1"))
        LiveActivityManager.start(context, liveContext, data("2", description = "Out for delivery"))
        val manager = context.getSystemService(NotificationManager::class.java)!!
        manager.cancelAll()

        LiveActivityManager.refreshAll(context)

        assertEquals("Being prepared", text(shown(context, "1")))
        assertEquals("Out for delivery", text(shown(context, "2")))
        manager.createNotificationChannel(NotificationChannel("promotions", "Promotions", NotificationManager.IMPORTANCE_DEFAULT))
        // An unrelated notification with id 5 on another channel, used to check that
        // isLiveNotification tells the two kinds apart.
        manager.notify(5, Notification.Builder(context, "promotions").setSmallIcon(android.R.drawable.stat_notify_more).build())
        // Both order notifications use id 1 under different tags, so their pairs collapse into one
        // "1 to true" entry beside "5 to false".
        val live = manager.activeNotifications.map { it.id to LiveActivityManager.isLiveNotification(it) }.toSet()
        assertEquals(setOf(1 to true, 5 to false), live)

        // An order no longer stored is taken down when it is refreshed.
        LiveActivityStore(context).removeActivity("2")
        LiveActivityManager.refreshOrder(context, "2")
        assertNull(shown(context, "2"))
        assertNotNull(shown(context, "1"))
    }

    @Test
    fun aDueTransitionShowsTheOrderAgain() {
        // Two seconds ahead, so the activity starts fresh and must turn stale with no further
        // push.
        val staleAt = Instant.now().plusMillis(2_000)
        val stale = data("3", staleDate = staleAt.toString(), staleDescription = "Running late")
        LiveActivityManager.start(context, LiveActivityTestSupport.context(server), stale)
        assertEquals("Being prepared", text(shown(context, "3")))

        // Sleeps in real time until 50 ms past the stale date, then advances the Robolectric
        // system clock by 3 s so work scheduled against it comes due.
        Thread.sleep(Duration.between(Instant.now(), staleAt).toMillis().coerceAtLeast(0) + 50)
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3))

        // Polls for up to 5 s because the refresh need not happen on the test thread.
        val deadline = System.currentTimeMillis() + 5_000
        while (text(shown(context, "3")) != "Running late" && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertEquals("Running late", text(shown(context, "3")))
    }

    @Test
    fun thePushTokenIsRegisteredWithTheServerOncePerTokenAndActivity() {
        val liveContext = LiveActivityTestSupport.context(server)
        val stored = LiveActivityManager.start(context, liveContext, data("9"))
        // The token the messaging instance hands out, kept to compare with the posted variables.
        val token = runBlocking { FirebaseMessaging.getInstance().token.await() }

        // Both calls return true, but the second finds this token and activity already registered
        // and sends nothing, which single() below checks.
        assertTrue(runBlocking { LiveActivityTokenManager.fetchAndRegister(context, liveContext, stored) })
        assertTrue(runBlocking { LiveActivityTokenManager.fetchAndRegister(context, liveContext, stored) })

        val request = server.requests(GRAPHQL_PATH).single()
        assertEquals("POST", request.method)
        // The header comes from the saved context, which is "Bearer one" by default.
        assertEquals("Bearer one", request.header("Authorization"))
        val body = JSONObject(request.body)
        assertTrue(body.getString("query").contains("mutation RegisterLiveActivityPushToken("))
        val variables = body.getJSONObject("variables")
        assertEquals(token, variables.getString("token"))
        // The activity id is "order-" followed by the order id.
        assertEquals("order-9", variables.getString("activityId"))
        assertEquals("device-1", variables.getString("deviceId"))
        assertEquals("5.1.0", variables.getString("clientVersion"))
        // The application id is the app's own, so a release build registers with the production authority.
        assertEquals("com.main.mirobex", variables.getString("applicationId"))
        assertEquals("com.main.mirobex.push-type.liveactivity", variables.getString("tokenType"))
        assertEquals("CONSUMER_FCM", variables.getString("tokenAuthority"))
    }

    @Test
    fun aFailedRegistrationIsTriedAgain() {
        val liveContext = LiveActivityTestSupport.context(server)
        val stored = LiveActivityManager.start(context, liveContext, data("10"))
        // Two failures are queued, and the default 200 then answers the third try.
        graphqlStatuses = ArrayDeque(listOf(500, 502))

        assertTrue(runBlocking { LiveActivityTokenManager.fetchAndRegister(context, liveContext, stored) })

        // The three requests are 500, then 502, then 200.
        assertEquals(3, server.requests(GRAPHQL_PATH).size)
    }

    @Test
    fun aNewTokenOrANewSignInRegistersTheStoredActivitiesAgain() {
        val liveContext = LiveActivityTestSupport.context(server)
        val stored = LiveActivityManager.start(context, liveContext, data("11"))
        // The first registration, which makes one request.
        runBlocking { LiveActivityTokenManager.fetchAndRegister(context, liveContext, stored) }
        val token = runBlocking { FirebaseMessaging.getInstance().token.await() }

        // Firebase's new token is the one the instance gives from then on.
        LiveActivityManager.setPushToken(context, token)
        // Waits for two requests and takes the newer one.
        val again = server.await(GRAPHQL_PATH, 2, 5_000)[1]
        assertEquals(token, JSONObject(again.body).getJSONObject("variables").getString("token"))
        // The registration is kept once its answer is in.
        val kept = LiveActivityTokenManager::class.java.getDeclaredField("registeredTokens").apply { isAccessible = true }.get(null) as Set<*>
        val deadline = System.currentTimeMillis() + 5_000
        // Locks the set while reading it, because registration fills it from another thread.
        while (synchronized(kept) { "$token:${stored.key}" !in kept } && System.currentTimeMillis() < deadline) Thread.sleep(10)

        // The same sign-in registers nothing new; another one registers again under its header.
        LiveActivityTokenManager.onContextChanged(context, liveContext)
        // Leaves time for a request that should not be sent, then checks that the count is still
        // two.
        Thread.sleep(300)
        assertEquals(2, server.requests(GRAPHQL_PATH).size)
        // A different authorization header counts as a new sign-in and triggers another
        // registration under that header.
        LiveActivityTokenManager.onContextChanged(context, LiveActivityTestSupport.context(server, "Bearer two"))
        assertEquals("Bearer two", server.await(GRAPHQL_PATH, 3, 5_000)[2].header("Authorization"))
    }
}
