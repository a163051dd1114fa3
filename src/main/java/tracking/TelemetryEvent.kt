/*
 * Implementations must supply a name; properties defaults to an empty map.
 */
package tracking

/**
 * A tracked event: its name and properties.
 */
interface TelemetryEvent {
    val name: String
    val properties: Map<String, Any?>
        get() = emptyMap()
}
