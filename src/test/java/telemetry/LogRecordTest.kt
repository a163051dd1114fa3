/*
 * Checks the equality, hash and text rules of the LogRecord kinds. A metric record is told apart
 * by its event-name attribute only. An error record is told apart by its throwable's type and
 * message, not by its attributes. A message record differs from a plain record with the same
 * fields and from one with other attributes. Each test builds its records directly, so the tests
 * share no state and need no call order.
 */
package telemetry

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

class LogRecordTest {
    private val eventName = MetricAttributes.MetricKey.EVENT_NAME.key
    private val responseTime = MetricAttributes.MetricKey.RESPONSE_TIME_MS.key

    @Test
    fun metricRecordsCarryTheEventNameAndIgnoreResponseTime() {
        val first = LogRecord.MetricRecord("[Forage]", "Outcome recorded!", mapOf(eventName to "balance", responseTime to "12.5"))
        val second = LogRecord.MetricRecord("[Forage]", "Outcome recorded!", mapOf(eventName to "balance", responseTime to "80.0"))

        assertEquals("[Forage][Metric][balance]\tOutcome recorded!", first.toString())
        // Only the response time differs (12.5 against 80.0), so the two being equal shows that
        // this attribute plays no part in equality or hashing.
        assertEquals(first, second)
        assertEquals(first.hashCode(), second.hashCode())
        assertNotEquals(first, LogRecord.MetricRecord("[Forage]", "Outcome recorded!", mapOf(eventName to "capture")))
        // With no event-name attribute, the prefix shows null where the event name would be.
        assertEquals("[Forage][Metric][null]", LogRecord.MetricRecord("[Forage]", "m", emptyMap()).prefix)
    }

    @Test
    fun errorRecordsCompareThrowablesByTypeAndMessage() {
        val a = LogRecord.ErrorLogRecord("[Forage]", "failed", IllegalStateException("x"), mapOf("k" to "1"))
        val b = LogRecord.ErrorLogRecord("[Forage]", "failed", IllegalStateException("x"), mapOf("k" to "2"))

        // The attribute maps differ ("1" against "2") and the throwables are distinct instances,
        // yet the records are equal because both throwables share a type and message.
        assertEquals(a, b)
        assertEquals(a.hashCode(), b.hashCode())
        assertNotEquals(a, LogRecord.ErrorLogRecord("[Forage]", "failed", IllegalArgumentException("x"), mapOf("k" to "1")))
        // A null throwable differs from a non-null one, but two records with null throwables are
        // equal whatever their attributes.
        assertNotEquals(a, LogRecord.ErrorLogRecord("[Forage]", "failed", null, mapOf("k" to "1")))
        assertEquals(
            LogRecord.ErrorLogRecord("[Forage]", "failed", null, emptyMap()),
            LogRecord.ErrorLogRecord("[Forage]", "failed", null, mapOf("k" to "1"))
        )
        // The throwable part follows a blank line and reads null when there is none.
        assertEquals("[Forage]\tfailed\n\nnull", LogRecord.ErrorLogRecord("[Forage]", "failed", null, emptyMap()).toString())
    }

    @Test
    fun recordsOfDifferentKindsOrAttributesDiffer() {
        val attrs = mapOf("merchant" to "m1")
        val message = LogRecord.MessageRecord("[Forage]", "hello", attrs)

        assertNotEquals(message, LogRecord.PlainLogRecord("[Forage]", "hello", attrs))
        assertNotEquals(message, LogRecord.MessageRecord("[Forage]", "hello", mapOf("merchant" to "m2")))
        assertEquals(message, LogRecord.MessageRecord("[Forage]", "hello", mapOf("merchant" to "m1")))
    }
}
