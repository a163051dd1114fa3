// Stands in for the Datadog SDK's InternalLogger API (the SDK's own diagnostics logger).
package internallog

import metricapi.MetricType
import metricapi.PerformanceMetric

interface InternalLogger {
    enum class Level { VERBOSE, DEBUG, INFO, WARN, ERROR }

    enum class Target { USER, MAINTAINER, TELEMETRY }

    fun log(
        level: Level,
        targets: List<Target>,
        messageBuilder: () -> String,
        throwable: Throwable? = null,
        onlyOnce: Boolean = false,
        additionalProperties: Map<String, Any?>? = null,
    )

    fun logToTarget(
        level: Level,
        target: Target,
        messageBuilder: () -> String,
        throwable: Throwable? = null,
        onlyOnce: Boolean = false,
        additionalProperties: Map<String, Any?>? = null,
    )

    fun log(
        level: Level,
        target: Target,
        messageBuilder: () -> String,
        throwable: Throwable? = null,
        onlyOnce: Boolean = false,
        additionalProperties: Map<String, Any?>? = null,
    ) = logToTarget(level, target, messageBuilder, throwable, onlyOnce, additionalProperties)

    fun sendRumEvent(
        messageBuilder: () -> String,
        additionalProperties: Map<String, Any?>,
        samplingRate: Float,
        creationSamplingRate: Float? = null,
    ) {
    }

    fun createMetric(
        callerClass: String,
        metric: MetricType,
        samplingRate: Float,
        operationName: String,
    ): PerformanceMetric? = null
}
