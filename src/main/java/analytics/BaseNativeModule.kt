package analytics

/**
 * An event that a [SendEvent] carries: its name and its fields as strings.
 */
interface BaseNativeModule {
    fun toMap(): Map<String, String>

    val eventName: String
}
