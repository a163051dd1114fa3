/*
 * Decides for each event whether it is routed to Datadog, using the logging configuration and user
 * ID fetched for that event. The conditions are checked in order and the first match wins. Only
 * the final tracking branch adds the Datadog destination.
 */
package app.logging

import app.logging.isError
import app.logging.withDestination
import app.logging.withProperties
import app.usecase.ActionEvent
import app.user.UserIdProvider

internal class LoggingEventFilter(
    private val loggingConfigProvider: LoggingConfigurationProvider,
    private val getCurrentUserId: UserIdProvider
) : ActionEvent<LogEvent, LogEvent> {

    override suspend fun execute(params: LogEvent): LogEvent = process(params)

    private suspend fun process(event: LogEvent): LogEvent {
        val config = loggingConfigProvider.get()
        val userId = getCurrentUserId.get()
        return applyFilter(config, userId, event)
    }

    fun applyFilter(
        config: LoggingConfiguration,
        userId: String?,
        event: LogEvent
    ): LogEvent {
        val shouldLogFromUser = isTrackable(config.trackLoggedOutUsers, userId)

        return when {
            // Events that already target Datadog skip every other check and only get user_id when
            // it is known.
            LogDestination.DATADOG in event.logTo -> {
                userId?.let { event.withProperties("user_id" to it) } ?: event
            }

            // Only error and info logs are forwarded to Datadog
            event is StandardLogEvent && event.logLevel != LogLevel.Error && event.logLevel != LogLevel.Info -> event
            config.loggingVerbosity == LoggingConfiguration.LoggingVerbosity.None -> event
            config.loggingVerbosity == LoggingConfiguration.LoggingVerbosity.Basic &&
                !event.isError && event !is ScreenViewEvent -> event
            // Example: with Verbose verbosity, trackLoggedOutUsers false and a null user ID, an
            // Info event fails this check and falls to else unchanged.
            shouldLogFromUser -> (userId?.let { event.withProperties("user_id" to it) } ?: event).withDestination(
                LogDestination.DATADOG
            )

            else -> event
        }
    }

    private fun isTrackable(
        trackLoggedOutUsers: Boolean, userId: String?
    ) = userId != null || trackLoggedOutUsers
}
