// Stands in for the Datadog SDK's attribute helper that records a sampling rate when there is one.
@file:JvmName("SamplingRateKt")

package attributes

fun MutableMap<String, Any?>.withSamplingRate(key: AttributeKey, rate: Float?): MutableMap<String, Any?> {
    if (rate != null) {
        put(key.key, rate)
    }
    return this
}
