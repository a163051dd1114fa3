/*
 * Holds a duration with its unit and converts it to milliseconds on each read.
 */
package app.foreground

import java.util.concurrent.TimeUnit

internal class TimeWindow(
    private val duration: Long,
    private val timeUnit: TimeUnit
) {
    val millis: Long get() = timeUnit.toMillis(duration)
}
