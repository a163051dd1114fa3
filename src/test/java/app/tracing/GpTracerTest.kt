/*
 * Checks that traces started or finished before a global tracer is set are held, then published in
 * order once one is set, each passed through an EventDispatcher. PerformanceTracer and GpTracer
 * share one set of open traces, so a trace begun through one can be finished through the other. A
 * trace keeps the start time and properties of its first start, finish merges in more properties,
 * and a finish without a start publishes nothing. Only the first tracer set takes effect.
 */
package app.tracing

import android.app.Application
import app.eventbus.EventDispatcher
import app.events.Event
import app.events.EventType
import app.events.TraceEvent
import eventapi.ActionMessage
import events.Matcher
import kotlinx.coroutines.runBlocking
import matching.MatcherChain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tracing.PerformanceTracer
import tracing.toExceptionPair

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GpTracerTest {
    private class Recorder : ActionMessage {
        val received = mutableListOf<TraceEvent>()

        override suspend fun receive(event: Any) {
            received += event as TraceEvent
        }
    }

    @Test
    fun tracesAreQueuedUntilTheTracerIsSetThenRoutedByDestination() {
        val router = EventDispatcher()
        val all = Recorder()
        val datadog = Recorder()
        val chain = MatcherChain()
        // The chain matches keys starting with android.performance, and the assertions show such a
        // trace is sent to DATADOG though it named no destination.
        chain.addMatcher(object : Matcher {
            override fun matches(event: Any) = (event as TraceEvent).traceKey.startsWith("android.performance")
        })
        router.addDecorator(chain)
        router.addListener(all)
        router.addListenerForKeys(datadog, EventType.DATADOG)

        // Started under one name and finished under the other: one tracer.
        PerformanceTracer.startTrace("android.performance.ota", 100, mapOf("a" to 1))
        GpTracer.finishTrace("android.performance.ota", 250, mapOf("b" to 2))
        GpTracer.startTrace("local", 10, emptyMap())
        // A second start for an open key is ignored, as the start time 10 checked below shows.
        GpTracer.startTrace("local", 20, mapOf("ignored" to true))
        val failure = IllegalStateException("fetch")
        // toExceptionPair files the exception under exception_object, which becomes the trace's
        // only property.
        PerformanceTracer.endTrace("local", 30, mapOf(PerformanceTracer.toExceptionPair(failure)))
        GpTracer.finishTrace("never-started", 40, emptyMap())

        val published = mutableListOf<Event>()
        GpTracer.setGlobalTracer { event ->
            published += event
            // runBlocking lets the suspending dispatch finish before the callback returns, so the
            // recorders are filled when the assertions run.
            runBlocking { router.process(event) }
        }
        GpTracer.startTrace("after", 50, emptyMap(), EventType.DATADOG)
        GpTracer.finishTrace("after", 60, emptyMap())

        assertEquals(listOf("android.performance.ota", "local", "after"), published.map { (it as TraceEvent).traceKey })
        // Recorder keeps events in arrival order, so index 0 is the queued ota trace and index 1
        // the local one.
        val ota = all.received[0]
        assertEquals(100L to 250L, ota.startTime to ota.endTime)
        assertEquals(mapOf("a" to 1, "b" to 2), ota.properties)
        assertEquals(listOf(EventType.DATADOG), ota.sendTo)
        val local = all.received[1]
        assertEquals(10L, local.startTime)
        assertEquals(mapOf("exception_object" to failure), local.properties)
        assertTrue(local.sendTo.isEmpty())
        assertEquals(listOf("android.performance.ota", "after"), datadog.received.map { it.traceKey })

        // A second tracer is ignored.
        GpTracer.setGlobalTracer { error("replaced") }
        GpTracer.startTrace("again", 1, emptyMap())
        GpTracer.finishTrace("again", 2, emptyMap())
        // The last published key is again, so the first callback still receives events and the
        // second never runs.
        assertEquals("again", (published.last() as TraceEvent).traceKey)
    }
}
