// Stands in for the Datadog SDK's PerformanceMetric (a metric being measured).
package metricapi

interface PerformanceMetric
