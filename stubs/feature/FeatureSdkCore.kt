// Stands in for the Datadog SDK's FeatureSdkCore (the SDK core as features see it): its name and
// the features registered under a name.
package feature

interface FeatureSdkCore {
    val name: String

    fun getFeature(featureName: String): FeatureScope?
}
