/*
 * Checks ResourceTimings.parseTimings and DisplayMetricNames. parseTimings turns a map from phase
 * name to {startTime, duration} into a TimingBreakdown. DisplayMetricNames gives the reported name
 * of each display timer. values() lists the breakdown fields in the order dns, connect, ssl,
 * firstByte, download, so that each case compares one list.
 */
package timing

import metrics.TimingBreakdown
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import rendering.DisplayTimer

class ResourceTimingsTest {

    private fun phase(start: Any?, duration: Any?) = mapOf("startTime" to start, "duration" to duration)

    private fun TimingBreakdown.values() = listOf(
        dnsStart, dnsDuration, connectStart, connectDuration, sslStart, sslDuration,
        firstByteStart, firstByteDuration, downloadStart, downloadDuration
    )

    @Test
    fun parsesEveryNetworkPhaseOfAResourceLoad() {
        val timings = ResourceTimings.parseTimings(
            mapOf(
                "dns" to phase(1, 2),
                "connect" to phase(3, 4),
                "ssl" to phase(5, 6),
                "firstByte" to phase(7, 8),
                "download" to phase(9, 10)
            )
        )!!
        // Each start and duration lands in its own field: 1..10 in phase order.
        assertEquals((1L..10L).toList(), timings.values())
    }

    @Test
    fun malformedOrMissingPhasesCountAsZeroAndFractionsAreTruncated() {
        val timings = ResourceTimings.parseTimings(
            mapOf(
                "dns" to phase(1, "12"),
                "connect" to phase(null, 4),
                "ssl" to "not a map",
                "firstByte" to phase(7.9, 8.2),
                "redirect" to phase(100, 100)
            )
        )!!
        // A phase counts only when both of its values are numbers. The "12" voids dns, the null
        // start voids connect and the non-map voids ssl. The values 7.9 and 8.2 are cut to 7 and
        // 8, and the unknown redirect key is ignored.
        assertEquals(listOf(0L, 0L, 0L, 0L, 0L, 0L, 7L, 8L, 0L, 0L), timings.values())
    }

    @Test
    fun noUsablePhaseOrNoMapGivesNoTimings() {
        assertNull(ResourceTimings.parseTimings(null))
        // Numeric strings are not parsed, so "1"/"2" gives no usable phase, and with only unknown
        // keys left the result is null rather than all zeros.
        assertNull(ResourceTimings.parseTimings(mapOf("dns" to phase("1", "2"), "redirect" to phase(1, 2))))
    }

    @Test
    fun displayMetricsHaveTheirReportedNames() {
        assertEquals("time_to_initial_display", DisplayMetricNames.getMetricName(DisplayTimer.Metric.TTID))
        assertEquals("time_to_full_display", DisplayMetricNames.getMetricName(DisplayTimer.Metric.TTFD))
    }
}
