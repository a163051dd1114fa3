/*
 * Checks that EventTracker holds dispatched events until a publisher is set and then sends them,
 * in order, through the ActionRouter. The ActionDispatcher wires the router to a TagMatcherChain,
 * to a recorder that gets every UserAction and to a recorder for the Datadog target. Delivery
 * happens on the main looper, which the test idles by hand after each step.
 */
package tracking

import android.app.Application
import android.os.Looper
import app.action.Action
import app.action.ActionDispatcher
import app.action.ActionEmitter
import app.action.DatadogEvents
import app.action.DatadogTarget
import app.action.UserAction
import app.telemetry.TagMatcherChain
import eventapi.ActionMessage
import logging.dispatch.ActionRouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EventTrackerTest {
    private data class Purchase(override val name: String, override val properties: Map<String, Any?>) : TelemetryEvent

    private class Recorder : ActionMessage {
        val received = mutableListOf<UserAction>()

        override suspend fun receive(event: Any) {
            received += event as UserAction
        }
    }

    @Test
    fun dispatchedEventsReachTheRepositoryOnceAPublisherIsSet() {
        val router = ActionRouter()
        val everything = Recorder()
        val datadogOnly = Recorder()
        val matcher = TagMatcherChain()
        matcher.addMatcher(object : DatadogEvents {
            // Names starting with gp_ are tagged for Datadog even when no target is given, as
            // gp_purchase sent through track() shows.
            override fun matches(event: Any) = (event as Action).let { it is UserAction && it.name.startsWith("gp_") }
        })
        ActionDispatcher(router).apply {
            onEvent(matcher)
            onMessage(everything)
            dispatch(datadogOnly, DatadogTarget.DATADOG)
        }

        Purchase("gp_purchase", mapOf("amount" to 3)).track()
        EventTracker.dispatch(Purchase("local_only", emptyMap()))
        shadowOf(Looper.getMainLooper()).idle()
        // Before setPublisher nothing arrives, even after the looper has run.
        assertTrue(everything.received.isEmpty())

        // Setting the publisher releases the two held events ahead of the new one, keeping their
        // order.
        EventTracker.setPublisher(ActionEmitter(router))
        EventTracker.dispatch(Purchase("sent_late", emptyMap()), DatadogTarget.DATADOG)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("gp_purchase", "local_only", "sent_late"), everything.received.map { it.name })
        assertEquals(mapOf("amount" to 3), everything.received[0].properties)
        assertEquals(listOf(DatadogTarget.DATADOG), everything.received[0].sendTo)
        // local_only matched no rule and was given no target, so its sendTo list is empty.
        assertEquals(emptyList<DatadogTarget>(), everything.received[1].sendTo)
        // Only events tagged by the matcher or dispatched with the target reach the Datadog
        // recorder.
        assertEquals(listOf("gp_purchase", "sent_late"), datadogOnly.received.map { it.name })
    }
}
