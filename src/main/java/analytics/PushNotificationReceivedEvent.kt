/*
 * Records receipt of a push notification as an analytics event named PushNotificationReceived.
 */
package analytics

data class PushNotificationReceivedEvent(
    private val notificationId: String,
    private val requestId: String,
    private val serviceSpecificId: String?,
): AnalyticsEvent {

    /**
     * The map always holds notificationId and requestId, and holds serviceSpecificId only when it
     * is non-null.
     */
    override fun toMap(): Map<String, String> {
        return mapOf(
            "notificationId" to notificationId
        ). let { map ->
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
        get() = "PushNotificationReceived"
}
