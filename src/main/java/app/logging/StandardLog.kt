package app.logging

/**
 * Internal representation of a logging event.
 */
data class StandardLog(
    val tag: String,
    val message: String,
    val properties: Map<String, String>,
    val logLevel: LogLevel,
    override val logTo: List<LogDestination>
) : LogEvent() {

    /**
     * Example: message "Saved" with properties {id=3} gives "Saved, properties={id=3}"; an empty
     * map returns the message alone.
     */
    fun getFormattedMessage(): String {
        return if (properties.isEmpty()) {
            message // No properties, return the message as-is
        } else {
            "$message, properties=$properties" // Append properties to the message
        }
    }
}
