// Stands in for the Datadog SDK's FeatureSdkCore (the SDK core as features see it): its name and
// the features registered under a name, the logger for its own messages and the clock it stamps
// its data with.
package feature

import internallog.InternalLogger

interface FeatureSdkCore {
    val name: String
    val internalLogger: InternalLogger
    val timeProvider: TimeProvider

    fun getFeature(featureName: String): FeatureScope?
}
