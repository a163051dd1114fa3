/*
 * Forwards log events to a Datadog logger, mapping each event kind to a log call with merged build
 * and event attributes. The logger field stays null until initLogger is called, so the safe calls
 * drop any events handled before then. isReady reports only SDK initialization, not whether that
 * logger exists.
 */
package app.logging

import com.datadog.android.Datadog
import com.datadog.android.log.Logger

internal class DatadogLogEventListener(
    private val buildInformation: BuildInformation
) : LogEventListener<LogEvent> {
    private var datadogLogger: Logger? = null

    override suspend fun handle(params: LogEvent) {
        dispatchEvent(params)
    }

    override suspend fun isReady(): Boolean = Datadog.isInitialized()

    override val key: String = "DatadogLogEventListener"

    private suspend fun dispatchEvent(event: LogEvent) {
        when (event) {
            is StandardLogEvent -> logEvent(event)
            is ExceptionLog -> logMessage(event)
            is ScreenViewEvent -> logScreenView(event)
        }
    }

    private suspend fun logEvent(event: StandardLogEvent) {
        val messageLine = event.message
        datadogLogger?.log(
            event.logLevel.priority(),
            messageLine,
            null,
            buildAttributes(event.tag, messageLine, event.properties)
        )
    }

    private suspend fun logMessage(event: ExceptionLog) {
        val messageLine = event.message
        datadogLogger?.e(
            messageLine,
            event.throwable,
            buildAttributes(event.tag, messageLine, event.properties)
        )
    }

    /**
     * Screen views are sent at info level, with the screen name under screen_class and screen_view
     * as both message and tag.
     */
    private suspend fun logScreenView(event: ScreenViewEvent) {
        datadogLogger?.i(
            "screen_view",
            null,
            buildAttributes(
                "screen_view",
                "screen_view",
                mapOf("screen_class" to event.screenName)
            )
        )
    }

    private fun buildAttributes(
        tag: String?, messageLine: String, eventProperties: Map<String, Any?>?
    ): Map<String, Any?> {
        val baseMap = mapOf("event_message" to messageLine)
        // Event properties are added after event_message, so a property with that key overrides
        // it. The tag is added last, so it replaces a property named event_tag.
        val mergedWithProps = baseMap + (eventProperties ?: emptyMap())

        return mergedWithProps.addTag(tag?.createTagPair())
    }

    private fun String.createTagPair(): Pair<String, String> = "event_tag" to this

    private fun Map<String, Any?>.addTag(eventTag: Pair<String, String>?): Map<String, Any?> =
        when (eventTag) {
            null -> this
            else -> this + eventTag
        }

    private fun createLogger(): Logger {
        // Logcat output is turned off for this logger, and the build values added below become
        // logger-level attributes.
        val builder = Logger.Builder().setNetworkInfoEnabled(true).setLogcatLogsEnabled(false)
            .setService(buildInformation.applicationId).setName("mobile-debug-logger").build()
        builder.addAttribute("version_name", buildInformation.versionName)
        builder.addAttribute("version_code", buildInformation.versionCode)
        builder.addAttribute("flavor", buildInformation.flavor)
        return builder
    }

    internal fun initLogger() {
        datadogLogger = createLogger()
    }
}
