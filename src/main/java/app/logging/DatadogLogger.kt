/*
 * Sends internal log calls to up to three destinations: a user logcat handler, an optional
 * maintainer logcat handler, and telemetry events sent through the "rum" feature of the SDK core.
 * log fans a call out over its targets, and logToTarget picks the destination. Each destination
 * keeps its own set of already-sent messages, so onlyOnce suppression works per destination rather
 * than globally. Telemetry and RUM metric events do nothing when there is no SDK core or no rum
 * feature. RUM metric events and performance metrics first pass through a rate sampler.
 */
package app.logging

import attributes.AttributeKey
import attributes.withSamplingRate
import feature.FeatureSdkCore
import internallog.InternalLogger
import metricapi.MetricType
import metricapi.PerformanceMetric
import metrics.MethodCallMetric
import sampling.RateSampler
import sdkconfig.BuildFlags
import sdkconfig.SdkSettings
import telemetry.TelemetryEvent

/**
 * [InternalLogger] that writes user and maintainer messages to logcat and sends telemetry
 * events to the "rum" feature.
 */
internal class DatadogLogger(
  private val sdkCore: FeatureSdkCore?,
  userLogHandlerFactory: () -> LogcatLogHandler = DefaultUserLoggerFactory,
  maintainerLogHandlerFactory: () -> LogcatLogHandler? = DefaultMaintainerLoggerFactory,
) : InternalLogger {
  private val userLogger: LogcatLogHandler = userLogHandlerFactory()
  /**
   * Null when the default factory runs with BuildFlags.LOGCAT_ENABLED off, which turns every
   * MAINTAINER call into a no-op.
   */
  private val maintainerLogger: LogcatLogHandler? = maintainerLogHandlerFactory()

  /**
   * Deduplication sets for onlyOnce, one per destination, so one message can still reach each
   * destination once; they only grow and are never cleared here.
   */
  private val userSentMessages = mutableSetOf<String>()
  private val maintainerSentMessages = mutableSetOf<String>()
  private val telemetrySentMessages = mutableSetOf<String>()

  override fun log(
    level: InternalLogger.Level,
    targets: List<InternalLogger.Target>,
    messageBuilder: () -> String,
    throwable: Throwable?,
    onlyOnce: Boolean,
    additionalProperties: Map<String, Any?>?
  ) {
    // Targets are handled in list order; an empty list logs nothing, and a target listed twice is
    // sent twice unless onlyOnce is set.
    for (target in targets) {
      logToTarget(
        level,
        target,
        messageBuilder,
        throwable,
        onlyOnce,
        additionalProperties
      )
    }
  }

  override fun logToTarget(
    level: InternalLogger.Level,
    target: InternalLogger.Target,
    messageBuilder: () -> String,
    throwable: Throwable?,
    onlyOnce: Boolean,
    additionalProperties: Map<String, Any?>?
  ) {
    when (target) {
      InternalLogger.Target.USER -> sendToUser(level, messageBuilder, throwable, onlyOnce)
      InternalLogger.Target.MAINTAINER -> sendToMaintainer(level, messageBuilder, throwable, onlyOnce)
      InternalLogger.Target.TELEMETRY -> sendTelemetry(level, messageBuilder, throwable, onlyOnce, additionalProperties)
    }
  }

  override fun sendRumEvent(
    messageBuilder: () -> String,
    additionalProperties: Map<String, Any?>,
    samplingRate: Float,
    creationSamplingRate: Float?
  ) {
    // Sampling is checked before the core and feature lookups and before messageBuilder runs, so a
    // rejected event costs no message construction.
    if (!shouldSample(samplingRate)) return
    val currentSdkCore = sdkCore ?: return
    val rumFeature = currentSdkCore.getFeature("rum") ?: return

    val message = messageBuilder()
    // Copies the caller's map, so the added creation and reporting sampling-rate attributes leave
    // the original unchanged.
    val attributes = additionalProperties
      .toMutableMap<String, Any?>()
      .withSamplingRate(
        AttributeKey.CREATION_SAMPLING_RATE,
        creationSamplingRate
      )
      .withSamplingRate(
        AttributeKey.REPORTING_SAMPLING_RATE,
        samplingRate
      )

    rumFeature.sendEvent(
      TelemetryEvent.Metric(
        message,
        attributes
      )
    )
  }

  override fun createMetric(
    callerClass: String,
    metric: MetricType,
    samplingRate: Float,
    operationName: String
  ): PerformanceMetric? {
    // A sampled-out call returns null, so callers must treat a missing metric as a normal outcome.
    if (!shouldSample(samplingRate)) return null

    return when (metric) {
      MetricType.MethodCalled -> MethodCallMetric(
        this,
        operationName,
        callerClass,
        samplingRate
      )
    }
  }

  private fun sendToMaintainer(
    level: InternalLogger.Level,
    messageBuilder: () -> String,
    throwable: Throwable?,
    onlyOnce: Boolean
  ) {
    val maintainerLoggerCaptured = maintainerLogger ?: return
    maintainerLoggerCaptured.logIfEnabled(messageBuilder, level, onlyOnce, throwable, maintainerSentMessages)
  }

  private fun sendTelemetry(
    level: InternalLogger.Level,
    messageBuilder: () -> String,
    throwable: Throwable?,
    onlyOnce: Boolean,
    additionalProperties: Map<String, Any?>?
  ) {
    val currentSdkCore = sdkCore ?: return
    val rumFeature = currentSdkCore.getFeature("rum") ?: return

    val message = messageBuilder()
    // Unlike logcat output, telemetry dedup uses the bare message without the logger-name prefix
    // and runs before the level is considered. An onlyOnce message first logged as DEBUG therefore
    // suppresses a later WARN with the same text.
    if (onlyOnce && message in telemetrySentMessages) return
    if (onlyOnce) {
      telemetrySentMessages.add(message)
    }

    // Any throwable promotes the event to Error even at DEBUG or INFO; for example, INFO with an
    // exception becomes Log.Error, and WARN without one is also Error.
    val sdkTelemetry = if (level == InternalLogger.Level.ERROR || level == InternalLogger.Level.WARN || throwable != null) {
      TelemetryEvent.Log.Error(message, additionalProperties, throwable)
    } else {
      TelemetryEvent.Log.Debug(message, additionalProperties)
    }

    rumFeature.sendEvent(sdkTelemetry)
  }

  private fun sendToUser(
    level: InternalLogger.Level,
    messageBuilder: () -> String,
    throwable: Throwable?,
    onlyOnce: Boolean
  ) {
    userLogger.logIfEnabled(messageBuilder, level, onlyOnce, throwable, userSentMessages)
  }

  private fun shouldSample(samplingRate: Float): Boolean {
    return RateSampler(samplingRate).sample(Unit)
  }

  private fun LogcatLogHandler.logIfEnabled(
    messageBuilder: () -> String,
    level: InternalLogger.Level,
    onlyOnce: Boolean,
    throwable: Throwable?,
    sourceMessages: MutableSet<String>
  ) {
    val androidPriority = level.toAndroidPriority()
    // The message is built only when the handler accepts this priority. A disabled priority
    // neither logs nor records the message for onlyOnce, so the message can still appear once
    // after verbosity is lowered.
    if (isEnabled(androidPriority)) {
      // The dedup key includes the logger-name prefix, so identical text under different core
      // names counts as different messages.
      val message = messageBuilder().withLoggerName()
      if (onlyOnce && message in sourceMessages) return
      if (onlyOnce) {
        sourceMessages.add(message)
      }
      log(androidPriority, message, throwable)
    }
  }

  private fun InternalLogger.Level.toAndroidPriority(): Int {
    return when (this) {
      InternalLogger.Level.VERBOSE -> android.util.Log.VERBOSE
      InternalLogger.Level.DEBUG -> android.util.Log.DEBUG
      InternalLogger.Level.INFO -> android.util.Log.INFO
      InternalLogger.Level.WARN -> android.util.Log.WARN
      InternalLogger.Level.ERROR -> android.util.Log.ERROR
    }
  }

  /**
   * With a core named "main", the message "boot" becomes "[main]: boot"; with no core the text is
   * unchanged.
   */
  private fun String.withLoggerName(): String = sdkCore?.name?.let { "[$it]: $this" } ?: this

  private companion object {
    /**
     * The predicate compares a priority against SdkSettings.getVerbosity(); with verbosity
     * android.util.Log.WARN (5), a DEBUG (3) message is dropped and an ERROR (6) message is
     * logged.
     */
    val DefaultUserLoggerFactory = {
      LogcatLogHandler(
        "Datadog",
        predicate = { level -> level >= SdkSettings.getVerbosity() }
      )
    }

    val DefaultMaintainerLoggerFactory = {
      if (BuildFlags.LOGCAT_ENABLED) LogcatLogHandler("DD_LOG") else null
    }
  }
}
