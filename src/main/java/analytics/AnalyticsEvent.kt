/*
 * Implementers give a name and flatten their data into string pairs for sending.
 */
package analytics

/**
 * An event that a [SendEvent] carries: its name and its fields as strings.
 */
interface AnalyticsEvent {
    fun toMap(): Map<String, String>

    val eventName: String
}
