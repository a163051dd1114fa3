// Stands in for the Datadog SDK's local attribute keys for sampling rates.
package attributes

enum class AttributeKey(val key: String) {
    CREATION_SAMPLING_RATE("_dd.creation_sampling_rate"),
    REPORTING_SAMPLING_RATE("_dd.reporting_sampling_rate"),
}
