/*
 * Gives the current instant as an ISO-8601 UTC string truncated to milliseconds.
 */
package analytics

import java.time.Instant
import java.time.temporal.ChronoUnit

fun currentUtcTimestamp(): String = Instant.now().truncatedTo(ChronoUnit.MILLIS).toString()
