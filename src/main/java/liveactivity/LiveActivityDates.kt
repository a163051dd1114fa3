/*
 * Converts ISO-8601 instant text to epoch milliseconds.
 */
package liveactivity

import java.time.Instant
import java.time.format.DateTimeParseException

internal object LiveActivityDates {
    /**
     * Text that Instant.parse rejects yields null instead of an exception.
     */
    fun parseEpochMillis(iso: String): Long? = try {
        // Only DateTimeParseException is caught; any other exception propagates.
        Instant.parse(iso).toEpochMilli()
    } catch (_: DateTimeParseException) {
        null
    }
}
