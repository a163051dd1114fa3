// Stands in for the Datadog SDK's FeatureScope: a registered feature that takes events.
package feature

interface FeatureScope {
    fun sendEvent(event: Any)
}
