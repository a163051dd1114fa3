/*
 * Wraps an analytics event with an id, a UTC timestamp and the app version, and turns it into the
 * nested map that is posted as the request payload.
 */
package analytics

import java.util.UUID

public data class SendEvent internal constructor(
    private val id: String,
    private val utcTimestamp: String,
    val event: AnalyticsEvent,
    private val appVersionName: String,
) {

    /**
     * Fills the id with a random UUID and the timestamp with the current time, so two instances
     * built from the same event differ and are not equal.
     */
    constructor(appVersionName: String, event: AnalyticsEvent)
            : this(UUID.randomUUID().toString(), currentUtcTimestamp(), event, appVersionName)

    /**
     * anonymous_id and user_id appear only when the value passed in is non-null, while the client
     * context always carries the same sdk and source values.
     */
    fun toPayload(userId: String?, anonymousId: String?): Map<String, Any> {
        return mapOf(
            "id" to id,
            "timestamp" to utcTimestamp,
            "event" to event.toMap(),
            "event_name" to event.eventName,
            "context" to mapOf(
                "client" to mapOf(
                    "packageVersion" to appVersionName,
                    "sdk" to "ReactNative",
                    "source" to "theseus"
                )
            ),
            ).let { map ->
                if (anonymousId != null) {
                    map + ("anonymous_id" to anonymousId)
                } else {
                    map
                }
            }.let { map ->
            if (userId != null) {
                map + ("user_id" to userId)
            } else {
                map
            }
        }
    }
}
