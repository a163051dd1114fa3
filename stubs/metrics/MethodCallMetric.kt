// Stands in for the Datadog SDK's method-call telemetry metric: what is measured, for whom.
package metrics

import internallog.InternalLogger
import metricapi.PerformanceMetric

class MethodCallMetric(
    val internalLogger: InternalLogger,
    val operationName: String,
    val callerClass: String,
    val samplingRate: Float,
) : PerformanceMetric
