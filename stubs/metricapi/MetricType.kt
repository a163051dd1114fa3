// Stands in for the Datadog SDK's internal performance-metric kinds.
package metricapi

enum class MetricType { MethodCalled }
