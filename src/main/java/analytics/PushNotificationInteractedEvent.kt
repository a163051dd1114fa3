/*
 * Records a user's interaction with a push notification as an analytics event named
 * PushNotificationInteracted, whose fields are sent as a flat string map.
 */
package analytics

data class PushNotificationInteractedEvent(
    private val notificationId: String,
    private val requestId: String,
    private val serviceSpecificId: String?,
    private val action: String,
    private val link: String?,
): AnalyticsEvent {

    /**
     * Builds the map one step at a time and adds link and serviceSpecificId only when they are
     * non-null, so with both null the map holds just action, notificationId and requestId.
     */
    override fun toMap(): Map<String, String> {
        return mapOf(
            "action" to action
        ). let { map ->
            if (link != null) {
                map + ("link" to link)
            } else {
                map
            }
        }.let { map ->
            map + ("notificationId" to notificationId)
        }.let { map ->
            map + ("requestId" to requestId)
        }.let { map ->
            if (serviceSpecificId != null) {
                map + ("serviceSpecificId" to serviceSpecificId)
            } else {
                map
            }
        }
    }

    override val eventName: String
        get() = "PushNotificationInteracted"
}
