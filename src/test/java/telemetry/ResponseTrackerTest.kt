/*
 * Checks VaultResponseTracker. Each recordOutcome sends one "Outcome recorded!" metric through the
 * EventLogger, carrying the source, status code, outcome, error message and the milliseconds
 * elapsed since the tracker was built. RecordingLogger keeps only the calls that carry attributes,
 * so the tests read the metrics back in the order they were sent.
 */
package telemetry

import api.ApiResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ResponseTrackerTest {
    private class RecordingLogger : EventLogger {
        val metrics = mutableListOf<Pair<String, MetricAttributes>>()

        /**
         * Plain log calls are dropped, so only metrics end up in the list.
         */
        override fun log(msg: String, throwable: Throwable?) {}

        override fun log(msg: String, attributes: MetricAttributes) {
            metrics += msg to attributes
        }
    }

    @Test
    fun recordsTheOutcomeAndTimeOfAVaultResponse() {
        val logger = RecordingLogger()
        val tracker = VaultResponseTracker(logger)
        // The 5 ms sleep between construction and recordOutcome is what makes the elapsed time at
        // least 5.0.
        Thread.sleep(5)

        tracker.recordOutcome(ApiResponse.FailedResponse(ApiResponse.ApiError(422, "Invalid card")))

        val (msg, attrs) = logger.metrics.single()
        assertEquals("Outcome recorded!", msg)
        assertEquals(ResponseSource.VAULT_RESPONSE, attrs.source)
        assertEquals(422, attrs.statusCode)
        assertEquals(RequestOutcome.FAILURE, attrs.outcome)
        assertEquals("Invalid card", attrs.errorMessage)
        assertTrue(attrs.elapsedMillis!! >= 5.0)
    }

    @Test
    fun anyOtherResponseCountsAs200SuccessFromTheSameStart() {
        val logger = RecordingLogger()
        val tracker = VaultResponseTracker(logger)
        // Both outcomes are timed from the tracker's construction, not from the previous call, so
        // the sleep between them makes the second elapsed value larger.
        tracker.recordOutcome(ApiResponse.FailedResponse(ApiResponse.ApiError(500, "Down")))
        Thread.sleep(5)

        // A success response carries no code of its own, and the tracker reports it as status 200.
        tracker.recordOutcome(ApiResponse.SuccessResponse("{}"))

        val (first, second) = logger.metrics.map { it.second }
        assertEquals(200, second.statusCode)
        assertEquals(RequestOutcome.SUCCESS, second.outcome)
        // The error message of the earlier failure is not carried over.
        assertEquals(null, second.errorMessage)
        assertTrue(second.elapsedMillis!! > first.elapsedMillis!!)
    }
}
