/*
 * Measures the time from tracker construction to recordOutcome and logs the resulting metric
 * attributes. Each recordOutcome call replaces metricAttrs with a copy carrying the status code,
 * elapsed time, outcome and error message, then passes it to the logger.
 */
package telemetry

import api.ApiResponse

sealed class ResponseTracker(private val logger: EventLogger,
                             protected var metricAttrs: MetricAttributes,
                             private val startNanos: Long = System.nanoTime()) {

    /**
     * Converts nanoseconds to fractional milliseconds, so 2,500,000 ns gives 2.5.
     */
    private fun elapsedMillis(startNanos: Long, endNanos: Long): Double =
        (endNanos - startNanos).toDouble() / 1_000_000.0

    fun recordOutcome(apiResponse: ApiResponse) {
        val timeNanos = System.nanoTime()
        val responseTimeMillis = elapsedMillis(startNanos, timeNanos)

        // Any response that is not a failure is recorded as status 200 with no error message.
        metricAttrs = when (apiResponse) {
            is ApiResponse.FailedResponse -> metricAttrs.copy(
                statusCode = apiResponse.error.code,
                elapsedMillis = responseTimeMillis,
                outcome = RequestOutcome.FAILURE,
                errorMessage = apiResponse.error.message
            )
            else -> metricAttrs.copy(
                statusCode = 200,
                elapsedMillis = responseTimeMillis,
                outcome = RequestOutcome.SUCCESS,
                errorMessage = null
            )
        }

        logger.log("Outcome recorded!",metricAttrs)
    }
}
