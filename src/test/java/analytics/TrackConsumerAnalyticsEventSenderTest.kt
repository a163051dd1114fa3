/*
 * Checks the analytics sender end to end against MockWebServer. The URL system property points the
 * sender at the server, a real key-value store supplies the anonymous id, and a lambda supplies
 * the user id. Each test reads the JSON body the server received, and the property is saved and
 * restored around every test.
 */
package analytics

import android.app.Application
import android.content.Context
import app.kvstore.SharedPrefsKeyValueStore
import java.time.Instant
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TrackConsumerAnalyticsEventSenderTest {

    private val server = MockWebServer()
    private val context: Context = RuntimeEnvironment.getApplication()
    private var savedSetting: String? = null
    /**
     * Read by the sender's lambda at send time, so a test can change it before sending.
     */
    private var userId: String? = "user-42"

    /**
     * Lazy, so it is built inside a test, after startServer has set the URL property.
     */
    private val sender by lazy {
        val module = AnalyticsModule()
        TrackConsumerAnalyticsEventSender(module.createHttpClient(), module.createKeyValueStore(context)) { userId }
    }

    @Before
    fun startServer() {
        server.start()
        savedSetting = System.getProperty(AnalyticsEnvironment.URL_SETTING)
        // server.url("/") ends in a slash, which is trimmed off here.
        System.setProperty(AnalyticsEnvironment.URL_SETTING, server.url("/").toString().trimEnd('/'))
    }

    @After
    fun stopServer() {
        // Restores the earlier value, or clears the property if there was none.
        savedSetting?.let { System.setProperty(AnalyticsEnvironment.URL_SETTING, it) }
            ?: System.clearProperty(AnalyticsEnvironment.URL_SETTING)
        server.shutdown()
    }

    /**
     * A five-second wait; a send that never reaches the server fails with this message instead of
     * hanging.
     */
    private fun takeRequest() = requireNotNull(server.takeRequest(5, TimeUnit.SECONDS)) { "no request reached the server" }

    private fun receivedEvent() = SendEvent("12.13.0", PushNotificationReceivedEvent("n-1", "r-1", "m-1"))

    private fun sendAndTakeBody(event: SendEvent): JsonObject {
        runBlocking { sender.dispatchSendEvent(event, AnalyticsEnvironment.fromFlavor("production")) }
        return Json.parseToJsonElement(takeRequest().body.readUtf8()).jsonObject
    }

    @Test
    fun postsTheEventPayloadToTheCaptureEndpoint() {
        SharedPrefsKeyValueStore(context).putString("ajs_anonymous_id", "anon-7")
        server.enqueue(MockResponse().setResponseCode(200))
        // One millisecond of slack, so a timestamp cut to whole milliseconds is not counted as
        // earlier than the send.
        val before = Instant.now().minusMillis(1)

        runBlocking { sender.dispatchSendEvent(receivedEvent(), AnalyticsEnvironment.PRODUCTION) }

        val request = takeRequest()
        assertEquals("POST", request.method)
        assertEquals("/api/v1/capture?schema_id=100823&encoding=json", request.path)
        assertTrue(request.getHeader("Content-Type")!!.startsWith("application/json"))
        val payload = Json.parseToJsonElement(request.body.readUtf8()).jsonObject
        // Throws, failing the test, unless the id parses as a UUID.
        UUID.fromString(payload["id"]!!.jsonPrimitive.content)
        val timestamp = payload["timestamp"]!!.jsonPrimitive.content
        // The timestamp is the failure message, so a wrong format shows in the report.
        assertTrue(timestamp, timestamp.endsWith("Z"))
        val time = Instant.parse(timestamp)
        assertTrue(!time.isBefore(before) && !time.isAfter(Instant.now()))
        assertEquals("user-42", payload["user_id"]!!.jsonPrimitive.content)
        assertEquals("anon-7", payload["anonymous_id"]!!.jsonPrimitive.content)
        assertEquals("PushNotificationReceived", payload["event_name"]!!.jsonPrimitive.content)
        val event = payload["event"]!!.jsonObject
        assertEquals("n-1", event["notificationId"]!!.jsonPrimitive.content)
        assertEquals("r-1", event["requestId"]!!.jsonPrimitive.content)
        assertEquals("m-1", event["serviceSpecificId"]!!.jsonPrimitive.content)
        val client = payload["context"]!!.jsonObject["client"]!!.jsonObject
        assertEquals("12.13.0", client["packageVersion"]!!.jsonPrimitive.content)
    }

    @Test
    fun blankOrMissingIdsAndOptionalEventFieldsAreLeftOut() {
        // A whitespace-only anonymous id and an empty user id are both treated as missing and left
        // out.
        SharedPrefsKeyValueStore(context).putString("ajs_anonymous_id", "  ")
        userId = ""
        server.enqueue(MockResponse().setResponseCode(200))

        val payload = sendAndTakeBody(
            SendEvent("1.0", PushNotificationInteractedEvent("n-2", "r-2", null, "clicked", null)),
        )

        assertFalse(payload.containsKey("user_id"))
        assertFalse(payload.containsKey("anonymous_id"))
        // The two null fields of the interacted event leave no keys, rather than null values.
        assertEquals(setOf("action", "notificationId", "requestId"), payload["event"]!!.jsonObject.keys)
        assertEquals("PushNotificationInteracted", payload["event_name"]!!.jsonPrimitive.content)
    }

    @Test
    fun aFailedSendIsDroppedAndEachEventGetsItsOwnId() {
        // The 500 answers the first send; dispatchSendEvent still returns, and the second send
        // gets the 200.
        server.enqueue(MockResponse().setResponseCode(500).setBody("boom"))
        server.enqueue(MockResponse().setResponseCode(200))

        val first = sendAndTakeBody(receivedEvent())
        val second = sendAndTakeBody(receivedEvent())

        assertNotEquals(first["id"], second["id"])
        // Two requests in total, so the failed event was not sent again.
        assertEquals(2, server.requestCount)
    }
}
