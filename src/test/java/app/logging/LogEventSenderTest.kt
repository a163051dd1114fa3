/*
 * Drives log events through the real pipeline and checks where they land: Robolectric's ShadowLog
 * for the logcat listener and the Logger's sent list for the Datadog listener. LogEventSender
 * hands each event to an EventRouter, the dispatcher applies the LoggingEventFilter decorator, and
 * the listeners registered in setUp then receive it. The policy and user-id lambdas read this
 * class's mutable fields on every event. A test can therefore change verbosity, trackLoggedOut or
 * userId between sends and switch behaviour without rebuilding the pipeline. Each send idles the
 * main looper before anything is asserted.
 */
package app.logging

import android.app.Application
import android.os.Looper
import android.util.Log
import app.logging.LoggingConfiguration.LoggingVerbosity
import com.datadog.android.Datadog
import logging.AppLogger
import logging.events.EventRouter
import com.datadog.android.log.Logger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LogEventSenderTest {
    /**
     * Read through the policy object on every loggingConfiguration call, so reassigning this or
     * trackLoggedOut applies from the next send on.
     */
    private var verbosity = LoggingVerbosity.Verbose
    private var trackLoggedOut = false
    /**
     * Returned by the lambda given to LoggingEventFilter; setting it to null is how the signed-out
     * case is exercised.
     */
    private var userId: String? = "user-7"
    private lateinit var sender: LogEventSender

    @Before
    fun setUp() {
        // ShadowLog and Logger.sent are shared across tests, so both are emptied first to keep
        // earlier entries out of the assertions.
        ShadowLog.clear()
        Logger.clearSent()
        // Initialized before the listener builds its logger on the next lines; one test stops the
        // instance again to see the listener skipped.
        Datadog.initialize()
        val router = EventRouter()
        val dispatcher = LogEventDispatcher(router)
        // Builds a fresh LoggingConfiguration on each call, which is what lets the tests flip
        // verbosity and trackLoggedOut mid-test.
        val policy = object : LogPolicy {
            override fun loggingConfiguration() = LoggingConfiguration(verbosity, trackLoggedOut)
        }
        // The version name given here is what surfaces as the version_name logger attribute in the
        // first test.
        val datadog = DatadogLogEventListener(BuildInformation("com.example", "1.2.3", 42, "production"))
        datadog.initLogger()
        // Logcat output carries the user_id this filter adds, which shows it runs before the
        // listeners see the event.
        dispatcher.addDecorator(LoggingEventFilter(policy) { userId })
        dispatcher.addListener(LogcatLogEventListener())
        // Keyed registration: this listener only receives events whose destinations include
        // DATADOG.
        dispatcher.addListenerForKeys(datadog, LogDestination.DATADOG)
        sender = LogEventSender(router)
    }

    @After
    fun tearDown() = Datadog.stopInstance()

    /**
     * Idling the main looper runs whatever the send queued, so the assertions after it see the
     * delivered event.
     */
    private fun send(event: LogEvent) {
        sender.send(event)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Keeps only the message text of each entry under the tag, in logging order.
     */
    private fun logcat(tag: String) = ShadowLog.getLogsForTag(tag).map { it.msg }

    @Test
    fun verboseInfoLogReachesLogcatAndDatadogWithUserId() {
        send(StandardLog("Checkout", "Saved", mapOf("id" to "3"), LogLevel.Info, emptyList()))

        // The filter appended user_id after the caller's own id property, and the logcat listener
        // prints the message followed by the properties map.
        assertEquals(listOf("Saved, properties={id=3, user_id=user-7}"), logcat("Checkout"))
        // single() also asserts that exactly one entry went out.
        val entry = Logger.sent.single()
        assertEquals("Saved", entry.message)
        assertEquals(Log.INFO, entry.priority)
        assertEquals("user-7", entry.attributes["user_id"])
        assertEquals("Checkout", entry.attributes["event_tag"])
        // version_name sits on the logger, not on the entry, so it comes from BuildInformation
        // rather than from the event.
        assertEquals("1.2.3", entry.loggerAttributes["version_name"])
    }

    @Test
    fun filterRulesDecideWhatReachesDatadog() {
        // Warn and debug logs never gain DATADOG, even under Verbose.
        send(StandardLog("T", "warned", emptyMap(), LogLevel.Warn, emptyList()))
        // Even under Verbose, a warn log does not pick up the DATADOG destination.
        assertTrue(Logger.sent.isEmpty())

        // Basic: info stays local, errors and screen views go out.
        verbosity = LoggingVerbosity.Basic
        send(StandardLog("T", "info", emptyMap(), LogLevel.Info, emptyList()))
        send(ExceptionLog("T", "failed", emptyMap(), IllegalStateException("boom"), emptyList()))
        send(ScreenView("Home", emptyList()))
        // The info log stays local under Basic; the error and the screen view go out in send
        // order, and the screen view's message is screen_view.
        assertEquals(listOf("failed", "screen_view"), Logger.sent.map { it.message })
        assertEquals("Home", Logger.sent[1].attributes["screen_class"])

        // None: nothing gains DATADOG, but an event already bound there still goes, with user_id.
        Logger.clearSent()
        verbosity = LoggingVerbosity.None
        send(StandardLog("T", "error", emptyMap(), LogLevel.Error, emptyList()))
        send(StandardLog("T", "explicit", emptyMap(), LogLevel.Debug, listOf(LogDestination.DATADOG)))
        // Under None the error log is not bound to DATADOG, but the log that names DATADOG itself
        // still goes out.
        assertEquals(listOf("explicit"), Logger.sent.map { it.message })
        assertEquals("user-7", Logger.sent.single().attributes["user_id"])

        // Signed out: only with trackLoggedOutUsers, and then without user_id.
        Logger.clearSent()
        verbosity = LoggingVerbosity.Verbose
        userId = null
        // With no user id and trackLoggedOut false, even an error is kept local.
        send(StandardLog("T", "anonymous", emptyMap(), LogLevel.Error, emptyList()))
        assertTrue(Logger.sent.isEmpty())
        trackLoggedOut = true
        send(StandardLog("T", "anonymous", emptyMap(), LogLevel.Error, emptyList()))
        // Now it goes out, but without user_id. The logcat check below shows user_id only where
        // the event went to DATADOG with a known user: "warned" and "info" stay bare, while
        // "failed" and "explicit" carry it.
        assertEquals(null, Logger.sent.single().attributes["user_id"])

        // Every one of them was written to logcat, as the filter left it.
        assertEquals(
            listOf(
                "warned", "info", "failed | props: user_id=user-7", "error",
                "explicit, properties={user_id=user-7}", "anonymous", "anonymous",
            ),
            logcat("T"),
        )
    }

    @Test
    fun datadogListenerIsPassedOverUntilTheSdkIsInitialized() {
        // With the SDK stopped, the Datadog listener is skipped, but the filter still ran, as the
        // user_id in logcat shows.
        Datadog.stopInstance()
        send(StandardLog("T", "early", emptyMap(), LogLevel.Error, emptyList()))

        assertEquals(listOf("early, properties={user_id=user-7}"), logcat("T"))
        assertTrue(Logger.sent.isEmpty())
    }

    @Test
    fun appLoggerCallsGoThroughTheRegisteredSender() {
        // AppLogger forwards to the sender registered here; the looper is idled by hand because
        // the send helper is bypassed.
        AppLogger.register(sender)
        AppLogger.error("Pay", "declined", IllegalArgumentException("card"))
        shadowOf(Looper.getMainLooper()).idle()

        val logged = ShadowLog.getLogsForTag("Pay").single()
        // An error call is logged at ERROR priority, and the exception rides along both in logcat
        // and in the sent entry.
        assertEquals(Log.ERROR, logged.type)
        assertEquals("card", logged.throwable.message)
        assertEquals("declined", Logger.sent.single().message)
        assertEquals("card", Logger.sent.single().throwable?.message)
    }
}
