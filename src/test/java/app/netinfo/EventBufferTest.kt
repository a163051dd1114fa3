/*
 * Checks the client's event buffer. A flush drops events older than EVENT_MAX_AGE_SECONDS and
 * sends the rest. While offline, the buffer keeps at most BUFFER_MAX_EVENTS entries by dropping
 * the oldest. Tests drive the buffer directly or through the facade, then read the RATE events
 * that reached the local server.
 */
package app.netinfo

import android.app.Application
import localserver.LocalServer
import model.ActionType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EventBufferTest {
    private lateinit var server: LocalServer

    @After
    fun stop() {
        server.stop()
    }

    /**
     * Buffered items are CoreEvents; here they are known to be TrackEvents, so the cast exposes
     * the string they were tracked with.
     */
    private fun infoOf(event: CoreEvent) = (event as TrackEvent).trackInfoString

    /**
     * Only RATE track events count, so any other traffic on the server is ignored.
     */
    private fun sentInfos() = SdkFixture.envelopes(server)
        .filter { it.optJSONObject("data")?.optString("trackType") == "RATE" }
        .map { it.getJSONObject("data").getString("trackInfo") }

    @Test
    fun aFlushDropsExpiredEventsAndSendsTheRest() {
        server = SdkFixture.start { it.set(ConfigKey.EVENT_MAX_AGE_SECONDS, 60) }
        val buffer = AldabexClient.instance.eventsBuffer
        val now = System.currentTimeMillis()

        // 61 s old against a 60 s limit, so the flush drops it.
        buffer.add(TrackEvent(now - 61_000, ActionType.RATE, "stale"))
        buffer.add(TrackEvent(now, ActionType.RATE, "fresh"))
        buffer.flush()

        assertNotNull(SdkFixture.awaitEnvelope(server, SdkFixture.track("RATE")))
        // The envelope can arrive before the flush finishes clearing the buffer, so the queues are
        // drained before checking.
        SdkFixture.drain()
        assertTrue(buffer.events.isEmpty())
        assertEquals(listOf("fresh"), sentInfos())
    }

    @Test
    fun withoutNetworkEventsStayBufferedUntilAFlushMayHandThemOn() {
        server = SdkFixture.start {
            // With the network off and room for 2, the third tracked event pushes out the first.
            it.set(ConfigKey.IS_INTERNET_AVAILABLE, false).set(ConfigKey.BUFFER_MAX_EVENTS, 2)
        }
        val buffer = AldabexClient.instance.eventsBuffer

        for (info in listOf("one", "two", "three")) SdkFacade.INSTANCE.trackEventWithString(ActionType.RATE, info)
        SdkFixture.drain()

        assertEquals(listOf("two", "three"), buffer.events.map(::infoOf))
        AldabexClient.instance.getSettings().set(ConfigKey.IS_INTERNET_AVAILABLE, true)
        // After going back online, this call with 4 flushes the buffer, as the empty buffer after
        // draining shows.
        AldabexClient.instance.recordActivityEvent(4, SdkFixture.app())
        SdkFixture.drain()
        assertTrue(buffer.events.isEmpty())
        val deadline = System.currentTimeMillis() + 5_000
        // The sends are asynchronous and their order is not fixed, so the test polls for both and
        // then compares them as a set.
        while (sentInfos().size < 2 && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertEquals(setOf("two", "three"), sentInfos().toSet())
    }
}
