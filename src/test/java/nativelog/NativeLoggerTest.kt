/*
 * Checks that NativeLogger keeps log events in shared preferences while no target is set. Setting
 * a target replays them and clears the store; afterwards events go straight to the target, and
 * back to storage once the target is detached. Storing happens on the given coroutine scope, so
 * the test polls the stored count before asserting.
 */
package nativelog

import android.app.Application
import android.content.Context
import app.logging.LogLevel
import app.logging.StandardLog
import daltavan.logging.DaltaVanLogListener
import daltavan.logging.LogEvent
import daltavan.logging.LogSink
import daltavan.logging.Severity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NativeLoggerTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * The same preferences file the logger writes to, read directly to see the stored items and
     * their count.
     */
    private val prefs = context.getSharedPreferences("go-native-logs", Context.MODE_PRIVATE)

    private class Collecting : LogSink {
        val events = mutableListOf<LogEvent>()

        override fun log(event: LogEvent) {
            events += event
        }
    }

    /**
     * Polls every 20 ms for up to 5 s. On timeout it returns without failing, leaving the asserts
     * that follow to fail.
     */
    private fun awaitStoredCount(count: Int) {
        val deadline = System.currentTimeMillis() + 5_000
        while (prefs.getInt("logs-backup-items-count", 0) != count && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
        }
    }

    @Test
    fun logsWithoutTargetAreSavedThenReplayedAndCleared() {
        val nativeLogger = NativeLogger(context, CoroutineScope(SupervisorJob()))
        val listener = DaltaVanLogListener(nativeLogger.getLogSink())

        runBlocking {
            // A Warn log and a Verbose log, which after replay arrive as WARN and DEBUG.
            listener.handle(StandardLog("Cart", "added", mapOf("sku" to "42"), LogLevel.Warn, emptyList()))
            listener.handle(StandardLog("Cart", "removed", emptyMap(), LogLevel.Verbose, emptyList()))
        }
        awaitStoredCount(2)
        // Items are stored as JSON text under an indexed key, so the message appears in quotes.
        assertTrue(prefs.getString("logs-backup-item-0", null)!!.contains("\"added\""))

        val target = Collecting()
        // Replay happens inside setTarget: the asserts right after it see both events and an
        // emptied store without waiting.
        nativeLogger.getLogger().setTarget(target)

        assertEquals(listOf("added", "removed"), target.events.map { it.message })
        assertEquals(listOf(Severity.WARN, Severity.DEBUG), target.events.map { it.severity })
        assertEquals(mapOf("sku" to "42"), target.events[0].context)
        assertTrue(target.events.all { it.timestamp != null })
        assertEquals(0, prefs.getInt("logs-backup-items-count", -1))
        assertEquals(null, prefs.getString("logs-backup-item-0", null))

        // With a target set, events go straight to it; detaching sends them to the backup again.
        nativeLogger.getLogSink().log(LogEvent(Severity.INFO, "Cart", "live"))
        assertEquals("live", target.events.last().message)
        nativeLogger.getLogger().setTarget(null)
        nativeLogger.getLogSink().log(LogEvent(Severity.ERROR, "Cart", "later"))
        // After detaching, only "later" is stored, giving a count of 1, and the target stays at
        // three events.
        awaitStoredCount(1)
        assertEquals(1, prefs.getInt("logs-backup-items-count", 0))
        assertEquals(3, target.events.size)
    }
}
