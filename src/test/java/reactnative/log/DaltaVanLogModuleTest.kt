/*
 * Exercises DaltaVanLogModule through a ModuleHost, with AppLogger feeding an EventRouter. One
 * router listener passes events into the native log sink, and another records everything routed to
 * LogDestination.DATADOG. LogSinkRegistry gives each module instance nativeLogger's logger, so
 * logs written before initialize are held and then replayed when JS calls initialize. After that,
 * new logs stream out as events until uninitialize detaches the module. Tests read results only
 * through host.takeEvents, which drains the queue, so each read sees only what arrived since the
 * previous one.
 */
package reactnative.log

import android.app.Application
import android.content.Context
import android.os.Looper
import app.logging.LogDestination
import app.logging.LogEvent
import app.logging.LogEventListener
import app.logging.LogEventSender
import daltavan.logging.DaltaVanLogListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import logging.AppLogger
import logging.events.EventRouter
import nativelog.NativeLogger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import reacthost.CallResult
import reacthost.ModuleHost

/**
 * The log module as the program hosts it: app logs go through the log pipeline into the native
 * log buffer, and the JS module takes them over as `log` events.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DaltaVanLogModuleTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val nativeLogger = NativeLogger(context, CoroutineScope(SupervisorJob()))
    /**
     * The host is given a step that idles the main looper, so work queued on the main thread can
     * run while the host waits.
     */
    private val host = ModuleHost(context, { shadowOf(Looper.getMainLooper()).idle() })
    private val datadog = mutableListOf<LogEvent>()

    @Before
    fun setUp() {
        // Wiping these preferences first means state left by an earlier test cannot appear in this
        // test's replay.
        context.getSharedPreferences("go-native-logs", Context.MODE_PRIVATE).edit().clear().commit()
        val router = EventRouter()
        router.addListener(DaltaVanLogListener(nativeLogger.getLogSink()))
        // This listener records every event sent to LogDestination.DATADOG, and the failure test
        // reads the list back.
        router.addListenerForKeys(object : LogEventListener<LogEvent> {
            override val key = "datadog"

            override suspend fun handle(event: LogEvent) {
                datadog += event
            }
        }, LogDestination.DATADOG)
        AppLogger.register(LogEventSender(router))
        // Each module instance set up through the shared registry gets nativeLogger's logger as
        // its loggerHolder. The failure test swaps in a setup that leaves it unset.
        LogSinkRegistry.setShared { module -> module.loggerHolder = nativeLogger.getLogger() }
    }

    @After
    fun tearDown() {
        host.destroy()
        // Resetting the shared setup to null keeps this hook from reaching modules created outside
        // this class.
        LogSinkRegistry.setShared(null)
    }

    /**
     * Drains the host's events, checks that each is a "log" event from DaltaVanLogModule, and
     * returns each one's message field in order.
     */
    private fun logMessages() = host.takeEvents().map {
        assertEquals("DaltaVanLogModule" to "log", it.moduleName to it.eventName)
        (it.body as Map<*, *>)["message"]
    }

    @Test
    fun initializeReplaysSavedLogsThenStreamsNewOnes() {
        AppLogger.log("Cart", "added", mapOf("sku" to "42"))
        AppLogger.warn("Cart", "slow")
        host.register(DaltaVanLogModule())
        // Registering alone sends nothing, because the two earlier logs stay held until
        // initialize.
        assertTrue(host.takeEvents().isEmpty())

        assertEquals(CallResult.Resolved(null), host.call("DaltaVanLogModule", "initialize", "[]"))
        val events = host.takeEvents()
        // The saved ones (the call's own start log among them) first, then the completion log live.
        assertEquals(
            listOf("added", "slow", "START initialize", "COMPLETE initialize"),
            events.map { (it.body as Map<*, *>)["message"] },
        )
        val added = events[0].body as Map<*, *>
        assertEquals("info", added["severity"])
        assertEquals("Cart", added["tag"])
        assertEquals(mapOf("sku" to "42"), added["context"])
        assertTrue((added["timestamp"] as Number).toLong() > 0)
        assertEquals("warn", (events[1].body as Map<*, *>)["severity"])
        assertEquals(
            mapOf("moduleName" to "DaltaVanLogModule", "methodName" to "initialize"),
            (events[3].body as Map<*, *>)["context"],
        )
        // Streamed events are not stored first, so they carry no timestamp.
        assertTrue("timestamp" !in (events[3].body as Map<*, *>))

        // Once the module is attached, a new log reaches JS at once, with no further initialize.
        AppLogger.log("Cart", "paid", emptyMap())
        assertEquals(listOf("paid"), logMessages())
    }

    @Test
    fun uninitializeDetachesAndLaterLogsWaitForTheNextInitialize() {
        host.register(DaltaVanLogModule())
        host.call("DaltaVanLogModule", "initialize", "[]")
        host.takeEvents()

        // After uninitialize, only the call's own start log has gone out. "while detached" and the
        // completion log are held back.
        assertEquals(CallResult.Resolved(null), host.call("DaltaVanLogModule", "uninitialize", "[]"))
        AppLogger.log("Cart", "while detached", emptyMap())
        assertEquals(listOf("START uninitialize"), logMessages())

        // The next initialize replays the held logs in the order they were written, then sends its
        // own start and completion logs.
        host.call("DaltaVanLogModule", "initialize", "[]")
        assertEquals(
            listOf("COMPLETE uninitialize", "while detached", "START initialize", "COMPLETE initialize"),
            logMessages(),
        )
    }

    @Test
    fun aFailedCallRejectsWithTheModuleCodeAndIsLoggedToDatadog() {
        // A hub that gives the module no logger: initialize cannot attach.
        LogSinkRegistry.setShared { }
        host.register(DaltaVanLogModule())

        // Because loggerHolder was never set, initialize fails. The call rejects with the module's
        // unknown-error code, and exactly one ExceptionLog reaches the DATADOG list, wrapping
        // UninitializedPropertyAccessException as its cause.
        val result = host.call("DaltaVanLogModule", "initialize", "[]") as CallResult.Rejected

        assertEquals("E_GO_NATIVE_LOG_UNKNOWN_ERROR", result.code)
        assertTrue(result.message!!.contains("loggerHolder"))
        val error = datadog.single() as app.logging.ExceptionLog
        assertEquals("Error calling initialize on DaltaVanLogModule", error.message)
        assertTrue(error.throwable.cause is UninitializedPropertyAccessException)
    }
}
