/*
 * toAdServicesRequest copies every field unchanged into the platform's measurement DeletionRequest
 * builder. The defaults span all time, Instant.MIN to Instant.MAX, with empty URI lists;
 * deletionMode and matchBehavior are raw ints passed on unchecked, so the platform builder decides
 * what is valid.
 */
package measurement

import android.net.Uri
import java.time.Instant

/**
 * Which registrations to delete: by origin and domain, between start and end. matchBehavior says
 * whether the URIs name what is deleted or what is kept.
 */
class DeletionRequest(
    val deletionMode: Int,
    val matchBehavior: Int,
    val start: Instant = Instant.MIN,
    val end: Instant = Instant.MAX,
    val domainUris: List<Uri> = emptyList(),
    val originUris: List<Uri> = emptyList()
) {
    internal fun toAdServicesRequest(): android.adservices.measurement.DeletionRequest =
        android.adservices.measurement.DeletionRequest.Builder()
            .setDeletionMode(deletionMode)
            .setMatchBehavior(matchBehavior)
            .setStart(start)
            .setEnd(end)
            .setDomainUris(domainUris)
            .setOriginUris(originUris)
            .build()
}
