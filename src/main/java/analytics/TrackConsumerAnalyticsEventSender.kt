package analytics

import dq0.a0_2
import dq0.c0_2
import dq0.d0_2
import dq0.x_2
import ep0.c1_2
import ep0.g
import json.JsonCodecProvider
import app.kvstore.KeyValueStore
import logging.AppLogger
import app.logging.LogDestination
import app.user.UserIdProvider

internal class TrackConsumerAnalyticsEventSender(
    private val client: a0_2,
    private val dataStore: KeyValueStore,
    private val getCurrentUserId: UserIdProvider,
) {

    private val jsonSerializer = JsonCodecProvider.provide()

    /**
     * Blank stored ids count as absent, so the payload leaves the key out instead of sending an
     * empty value.
     */
    private fun currentAnonymousId(): String? = dataStore.getString("ajs_anonymous_id").nonBlankOrNull()

    private fun currentUserId(): String? = getCurrentUserId.get().nonBlankOrNull()

    private fun String?.nonBlankOrNull(): String? = this?.takeIf { it.isNotBlank() }

    suspend fun dispatchSendEvent(sendEvent: SendEvent, environment: AnalyticsEnvironment) {
        // Sends the event in the dispatcher's context and waits for it
        g(c1_2.b()) {
            postEvent(sendEvent, environment)
        }
    }

    /**
     * Failures are only logged, never rethrown: an event that fails to send is dropped, and the
     * caller carries on.
     */
    private fun postEvent(sendEvent: SendEvent, environment: AnalyticsEnvironment) {
        try {
            val payload = sendEvent.toPayload(currentUserId(), currentAnonymousId())

            val json = jsonSerializer.F(payload)

            // Logs the full payload, including any user and anonymous ids, at debug level.
            AppLogger.logDebug(TAG,"sendEvent=$json")

            val url = "${environment.analyticsUrl()}/api/v1/capture?schema_id=100823&encoding=json"

            val body = d0_2.a.e(json, x_2.e.b("application/json; charset=utf-8"))

            val request = c0_2.a_2()
                .h(body)
                .m(url)
                .b()

            client.a(request).b().use { response ->
                val event = sendEvent.event
                val eventName = event.eventName
                // Unsuccessful responses are logged with their code and body and are not retried, so
                // the event is lost.
                if (response.isSuccessful) {
                    AppLogger.logDebug(TAG, "Successfully sent event $eventName" )
                } else {
                    AppLogger.logError(
                        TAG,
                        "Error sending event $eventName. Response code=${response.l()} body=${
                        response.h()?.j()
                    }",
                        destinations = LogDestination.DATADOG
                    )
                }
            }
        } catch (e: Exception) {
            AppLogger.logException(TAG, "Error sending analytics event: ${e.message}", e, LogDestination.DATADOG)
        }
    }

    private companion object {
        private const val TAG = "TrackConsumerAnalyticsEvent"
    }
}
