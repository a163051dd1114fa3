/*
 * Calls the live-activity module the way JavaScript does: by module and function name, with a JSON
 * argument array, through ModuleHost. Each result, resolved or rejected, is checked against the
 * shown notifications, the store and the requests the local GraphQL server saw. Set-up installs an
 * app context in LiveActivityAppContextHolder before registering the module, and tear-down clears
 * it after destroying the host. Every request is answered with graphqlStatus, so setting it to 500
 * makes every registration attempt fail.
 */
package liveactivity

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import com.google.firebase.messaging.FirebaseMessaging
import liveactivity.LiveActivityTestSupport.GRAPHQL_PATH
import liveactivity.LiveActivityTestSupport.shown
import liveactivity.LiveActivityTestSupport.text
import liveactivity.LiveActivityTestSupport.title
import localserver.LocalServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import reacthost.CallResult
import reacthost.JsJson
import reacthost.ModuleHost

/** The live-activity module as JavaScript calls it, by name through the module host. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LiveActivityModuleTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val server = LocalServer.start()
    /**
     * Gives the host a callback that runs everything queued on the Robolectric main looper.
     */
    private val host = ModuleHost(context, { shadowOf(Looper.getMainLooper()).idle() })
    private var graphqlStatus = 200

    @Before
    fun setUp() {
        server.handle(GRAPHQL_PATH) { LocalServer.Response.json(graphqlStatus, """{"data":{}}""") }
        FirebaseMessaging.getInstance(context)
        // The holder is set here and cleared in tear-down, so no test sees another test's app
        // context.
        LiveActivityAppContextHolder.appContext = LiveActivityAppContext(context)
        host.register(LiveActivityModule())
    }

    @After
    fun tearDown() {
        host.destroy()
        LiveActivityAppContextHolder.appContext = null
        LiveActivityTestSupport.reset(context)
        server.stop()
    }

    /**
     * Serialises the same fields that LiveActivityTestSupport.context sets. Endpoint and
     * authorization can be varied per call.
     */
    private fun contextJson(endpoint: String = server.url(GRAPHQL_PATH), authorization: String = "Bearer one") =
        JsJson.stringify(
            mapOf(
                "graphqlEndpoint" to endpoint, "authenticationHeader" to authorization, "deviceId" to "device-1",
                "liveActivityType" to "order-progress", "clientVersion" to "5.1.0", "clientBuild" to "510",
            ),
        )

    private fun dataJson(orderId: String, description: String) =
        """{"orderId":"$orderId","v2":{"title":"Your order","description":"$description","etaString":"12:30"}}"""

    private fun call(function: String, arguments: String) = host.call("LiveActivityModule", function, arguments)

    @Test
    fun anOrderProgressActivityStartsUpdatesAndEnds() {
        // The arguments form one JSON array: the context first, then the order data.
        val started = call("startOrderProgressLiveActivity", "[${contextJson()}, ${dataJson("5", "Being prepared")}]")

        // The resolved id is "order-" followed by the order id.
        assertEquals(CallResult.Resolved(mapOf("id" to "order-5")), started)
        assertEquals("Your order", title(shown(context, "5")))
        assertEquals("Being prepared", text(shown(context, "5")))
        // Starting registers the token exactly once. single() fails if start sent no request or
        // more than one.
        val registration = JSONObject(server.requests(GRAPHQL_PATH).single().body).getJSONObject("variables")
        assertEquals("order-5", registration.getString("activityId"))

        assertEquals(CallResult.Resolved(emptyMap<String, Any?>()), call("updateOrderProgressLiveActivity", "[${dataJson("5", "On its way")}]"))
        assertEquals("On its way", text(shown(context, "5")))

        assertEquals(
            CallResult.Resolved(mapOf("activities" to listOf(mapOf("activityId" to "order-5", "attributesJson" to """{"orderId":"5"}""")))),
            call("listActiveLiveActivities", "[{}]"),
        )

        // debugUpdateNotification rewrites the shown text just as an update does.
        call("debugUpdateNotification", "[${dataJson("5", "Debug text")}]")
        assertEquals("Debug text", text(shown(context, "5")))

        assertEquals(CallResult.Resolved(emptyMap<String, Any?>()), call("endOrderProgressLiveActivity", """[{"orderId":"5"}]"""))
        assertNull(shown(context, "5"))
        assertEquals(CallResult.Resolved(mapOf("activities" to emptyList<Any>())), call("listActiveLiveActivities", "[{}]"))
    }

    @Test
    fun aNewContextIsSavedAndTheTokenRegisteredUnderIt() {
        call("startOrderProgressLiveActivity", "[${contextJson()}, ${dataJson("6", "Being prepared")}]")

        // The second array element is an empty object.
        val result = call("updateLiveActivityContext", "[${contextJson(authorization = "Bearer two")}, {}]")

        assertEquals(CallResult.Resolved(emptyMap<String, Any?>()), result)
        assertEquals("Bearer two", LiveActivityStore(context).getSavedContext()!!.authenticationHeader)
        // The new header lands both in the saved context and in the stored activity's own copy.
        assertEquals("Bearer two", LiveActivityStore(context).getActivity("6")!!.context!!.authenticationHeader)
        // A second registration then goes out under the new header.
        assertEquals("Bearer two", server.await(GRAPHQL_PATH, 2, 5_000)[1].header("Authorization"))
    }

    @Test
    fun permissionsFollowTheNotificationSettings() {
        val enabled = mapOf("isEnabled" to true, "isHighFrequencyPermitted" to true)
        assertEquals(CallResult.Resolved(enabled), call("checkLiveActivityPermissions", "[{}]"))

        // Turning notifications off clears both permission flags and makes start reject with the
        // disabled code.
        shadowOf(context.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)

        val disabled = mapOf("isEnabled" to false, "isHighFrequencyPermitted" to false)
        assertEquals(CallResult.Resolved(disabled), call("checkLiveActivityPermissions", "[{}]"))
        val started = call("startOrderProgressLiveActivity", "[${contextJson()}, ${dataJson("1", "x")}]") as CallResult.Rejected
        assertEquals("E_LIVE_ACTIVITY_DISABLED", started.code)
        assertNull(shown(context, "1"))
    }

    @Test
    fun startFailsOnABadEndpointOrAFailedRegistrationAndShowsNothing() {
        // The malformed endpoint is rejected before any request is made, so every request counted
        // below comes from the second start.
        val badUrl = call("startOrderProgressLiveActivity", "[${contextJson(endpoint = "not a url")}, ${dataJson("2", "x")}]")
        assertEquals("E_LIVE_ACTIVITY_BAD_API_URL", (badUrl as CallResult.Rejected).code)

        graphqlStatus = 500
        // With every answer 500, start tries three times and then rejects, leaving no notification
        // and no stored activity.
        val failed = call("startOrderProgressLiveActivity", "[${contextJson()}, ${dataJson("2", "x")}]")

        assertEquals("E_LIVE_ACTIVITY_REQUEST_FAILED", (failed as CallResult.Rejected).code)
        assertEquals(3, server.requests(GRAPHQL_PATH).size)
        assertNull(shown(context, "2"))
        assertNull(LiveActivityStore(context).getActivity("2"))
    }

    @Test
    fun updatingAnOrderWithoutAnActivityOrContextFails() {
        // Order 9 has no activity and there is no saved context, so the update is rejected.
        val result = call("updateOrderProgressLiveActivity", "[${dataJson("9", "x")}]") as CallResult.Rejected

        assertEquals("E_LIVE_ACTIVITY_REQUEST_FAILED", result.code)
        assertNull(shown(context, "9"))
    }
}
