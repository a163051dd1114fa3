/*
 * Builds DatadogLogger over a hand-written FeatureSdkCore whose "rum" feature, while rumRegistered
 * is true, appends every event it is sent to rumEvents. The tests check user-target messages in
 * logcat under the verbosity set in SdkSettings, telemetry sent to the rum feature as
 * TelemetryEvent values, the onlyOnce flag applied per target, and the sampling of RUM events and
 * metrics. SdkSettings is global, so tearDown resets the verbosity to Int.MAX_VALUE.
 */
package app.logging

import android.app.Application
import android.util.Log
import feature.FeatureScope
import feature.FeatureSdkCore
import feature.TimeProvider
import internallog.InternalLogger
import internallog.InternalLogger.Level
import internallog.InternalLogger.Target
import metricapi.MetricType
import metrics.MethodCallMetric
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import sdkconfig.SdkSettings
import telemetry.TelemetryEvent

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DatadogLoggerTest {
    private val rumEvents = mutableListOf<Any>()
    private var rumRegistered = true

    private val core = object : FeatureSdkCore {
        override val name = "main"
        // Throws on access, so the test fails if the logger under test ever uses the core's own
        // internal logger.
        override val internalLogger: InternalLogger get() = throw UnsupportedOperationException()
        override val timeProvider = object : TimeProvider {
            override fun getDeviceTimestamp() = 0L
        }

        override fun getFeature(featureName: String): FeatureScope? =
            if (featureName == "rum" && rumRegistered) object : FeatureScope {
                override fun sendEvent(event: Any) {
                    rumEvents += event
                }
            } else null
    }

    @After
    fun tearDown() = SdkSettings.setVerbosity(Int.MAX_VALUE)

    /**
     * Reads the logcat entries under the tag the logger uses for user messages, as priority and
     * text pairs.
     */
    private fun userLogcat() = ShadowLog.getLogsForTag("Datadog").map { it.type to it.msg }

    @Test
    fun userMessagesFollowTheVerbosityAndOnlyOnceHoldsPerTarget() {
        ShadowLog.clear()
        SdkSettings.setVerbosity(Log.WARN)
        val logger = DatadogLogger(core)

        // INFO is below the WARN verbosity, so it never reaches logcat.
        logger.log(Level.INFO, Target.USER, { "below verbosity" })
        repeat(2) { logger.log(Level.WARN, listOf(Target.USER, Target.TELEMETRY), { "disk full" }, onlyOnce = true) }
        logger.log(Level.WARN, Target.USER, { "disk full" })

        // The repeated onlyOnce call logs once per target. The third call omits onlyOnce, so it
        // logs again, which makes two lines, each prefixed with the core's name in brackets.
        assertEquals(listOf(Log.WARN to "[main]: disk full", Log.WARN to "[main]: disk full"), userLogcat())
        // WARN telemetry arrives as an Error event, and only once, because the third call did not
        // target telemetry.
        assertEquals(listOf(TelemetryEvent.Log.Error("disk full", null)), rumEvents)
    }

    @Test
    fun telemetryNeedsTheRumFeatureAndAnErrorOrThrowableMakesItAnError() {
        rumRegistered = false
        val logger = DatadogLogger(core)
        logger.log(Level.DEBUG, Target.TELEMETRY, { "dropped" }, onlyOnce = true)
        rumRegistered = true
        // The first onlyOnce call is dropped for lack of the rum feature, and the second one is
        // still sent, so a dropped message does not use up its once.
        logger.log(Level.DEBUG, Target.TELEMETRY, { "dropped" }, onlyOnce = true)
        val failure = IllegalStateException("io")
        // A throwable turns a DEBUG message into an Error event that carries both the properties
        // and the throwable.
        logger.log(Level.DEBUG, Target.TELEMETRY, { "with cause" }, failure, additionalProperties = mapOf("k" to 1))

        assertEquals(
            listOf(TelemetryEvent.Log.Debug("dropped", null), TelemetryEvent.Log.Error("with cause", mapOf("k" to 1), failure)),
            rumEvents,
        )
    }

    @Test
    fun rumEventsAndMetricsAreSampled() {
        val logger = DatadogLogger(core)
        var built = 0
        // At a 0 rate the event is skipped before its message lambda runs, so built stays 0.
        logger.sendRumEvent({ built++; "never" }, emptyMap(), samplingRate = 0f)
        logger.sendRumEvent({ "startup" }, mapOf("ms" to 12), samplingRate = 100f, creationSamplingRate = 50f)

        assertEquals(0, built)
        // The sent metric carries the caller's properties plus both sampling rates, added under
        // reserved keys.
        assertEquals(
            listOf(TelemetryEvent.Metric("startup", mapOf("ms" to 12, "_dd.creation_sampling_rate" to 50f, "_dd.reporting_sampling_rate" to 100f))),
            rumEvents,
        )
        // A metric sampled at 0 is never created. At 100 it comes back as a MethodCallMetric tied
        // to this logger, with the given caller and operation name.
        assertNull(logger.createMetric("Caller", MetricType.MethodCalled, 0f, "op"))
        val metric = logger.createMetric("Caller", MetricType.MethodCalled, 100f, "op") as MethodCallMetric
        assertTrue(metric.internalLogger === logger && metric.operationName == "op" && metric.callerClass == "Caller")
    }
}
