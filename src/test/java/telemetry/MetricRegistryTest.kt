/*
 * Checks that resetSession empties the global MetricRegistry, so the counters, histograms and
 * events recorded before it are gone from both snapshot and snapshotEvents.
 */
package telemetry

import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class MetricRegistryTest {
    @Test
    fun resetSessionClearsCountersHistogramsAndEvents() = runBlocking {
        MetricRegistryConfig.configure(enabled = true)
        MetricRegistry.recordCounter("taps").record(5.milliseconds, "home")
        MetricRegistry.recordCounter("taps").record(3.milliseconds, "home")
        MetricRegistry.recordHistogram("load").record(9.milliseconds)
        MetricRegistry.recordEvent("crash").record(1.milliseconds, "x")
        val taps = MetricRegistry.snapshot().getValue("taps").getValue("home")
        assertEquals(2, taps.count)
        // Counter values are grouped by the label passed to record: the two "home" values, 5 ms
        // and 3 ms, give a count of 2, a min of 3 and a max of 5.
        assertEquals(3L to 5L, taps.min to taps.max)

        MetricRegistry.resetSession()

        assertTrue(MetricRegistry.snapshot().isEmpty())
        assertTrue(MetricRegistry.snapshotEvents().isEmpty())
    }
}
