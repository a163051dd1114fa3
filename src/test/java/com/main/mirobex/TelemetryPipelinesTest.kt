/*
 * These tests check that EventTracker dispatches and PerformanceTracer traces always reach logcat,
 * and reach the Datadog logger only when marked for Datadog. Logger.sent records what the logger
 * sent, and keptByDatadog filters it by the "event_tag" attribute, which carries the logcat tag
 * ("EventTracker" or "GpTracer"). startDatadog initializes Datadog and keeps sending a probe until
 * the pipeline's Datadog logger delivers one, then clears the record so that only the test's own
 * logs are counted. tearDown stops Datadog so that each test starts without it.
 */
package com.main.mirobex

import android.os.Looper
import app.action.DatadogTarget
import app.events.EventType
import app.logging.LogDestination
import com.datadog.android.Datadog
import logging.AppLogger
import com.datadog.android.log.Logger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import tracing.PerformanceTracer
import tracking.EventTracker
import tracking.TelemetryEvent

/** Tracked actions and finished traces from the start: the start-up steps route them into the app's log pipeline. */
@RunWith(RobolectricTestRunner::class)
class TelemetryPipelinesTest {
    /**
     * This event carries only a name, which is enough for dispatch and becomes the start of the
     * logcat message.
     */
    private data class Tokenized(override val name: String) : TelemetryEvent

    @After
    fun tearDown() = Datadog.stopInstance()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun logcat(tag: String) = ShadowLog.getLogsForTag(tag).map { it.msg }

    /**
     * Keeps the messages of sent logs whose "event_tag" attribute equals the given logcat tag.
     */
    private fun keptByDatadog(tag: String) = Logger.sent.filter { it.attributes["event_tag"] == tag }.map { it.message }

    /** The JavaScript side initializes Datadog; the log pipeline's Datadog logger follows once it sees that. */
    private fun startDatadog() {
        Datadog.initialize()
        val deadline = System.currentTimeMillis() + 10_000
        // Polls every 50 ms for up to 10 s and sends a new probe each round, because probes sent
        // before the logger has attached do not appear in Logger.sent.
        while (keptByDatadog("Probe").isEmpty() && System.currentTimeMillis() < deadline) {
            AppLogger.info("Probe", "probe", emptyMap(), LogDestination.DATADOG)
            idle()
            Thread.sleep(50)
        }
        // Clearing the record removes the probes, so later assertions count only the test's own
        // logs.
        Logger.clearSent()
    }

    @Test
    fun trackedActionsReachLogcatAndWithTheDatadogTargetDatadog() {
        // The activity's onLowMemory is tracked as "gp_low_memory", which reaches logcat with no
        // Datadog set up.
        Robolectric.buildActivity(MainActivity::class.java).setup().get().onLowMemory()
        idle()
        assertTrue(logcat("EventTracker").toString(), logcat("EventTracker").any { it.startsWith("gp_low_memory") })

        startDatadog()
        EventTracker.dispatch(Tokenized("gp_tokenize_card"), DatadogTarget.DATADOG)
        // Without a target, the event goes to logcat only.
        EventTracker.dispatch(Tokenized("local_only"))
        idle()
        assertTrue(logcat("EventTracker").any { it.startsWith("local_only") })
        // Only the event dispatched with DatadogTarget.DATADOG reaches the Datadog logger.
        assertEquals(listOf("gp_tokenize_card"), keptByDatadog("EventTracker"))
    }

    @Test
    fun finishedTracesReachLogcatAndWithTheDatadogTypeDatadog() {
        PerformanceTracer.startTrace("android.performance.local", 100, mapOf("a" to 1))
        PerformanceTracer.endTrace("android.performance.local", 250, mapOf("b" to 2))
        idle()
        // Ending the trace merges the start and end properties and adds the two times: {a=1} plus
        // {b=2} plus 100 and 250.
        assertTrue(logcat("GpTracer").contains("android.performance.local, properties={a=1, b=2, start_time=100, end_time=250}"))

        startDatadog()
        // The Datadog type is given only at the start; the end call passes none, and the trace is
        // still sent.
        PerformanceTracer.startTrace("android.performance.sent", 300, emptyMap(), EventType.DATADOG)
        PerformanceTracer.endTrace("android.performance.sent", 400, emptyMap())
        idle()
        assertEquals(listOf("android.performance.sent"), keptByDatadog("GpTracer"))
        // After the clear in startDatadog this is the only log sent, and its end_time is the
        // string "400".
        assertEquals("400", Logger.sent.single().attributes["end_time"])
    }
}
