/*
 * Posts analytics events as JSON to the capture endpoint of an environment, attaching the current
 * user id and an anonymous id read from the key-value store. dispatchSendEvent runs the blocking
 * work on the IO dispatcher and suspends until postEvent returns. postEvent builds the payload,
 * serializes it, sends a POST and logs the outcome. Failures never reach the caller: non-success
 * responses are logged as errors and any exception is caught and logged, so a failed event is
 * dropped without a retry.
 */
package analytics

import json.JsonCodecProvider
import app.kvstore.KeyValueStore
import logging.AppLogger
import app.logging.LogDestination
import app.user.UserIdProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

internal class TrackConsumerAnalyticsEventSender(
    private val client: OkHttpClient,
    private val dataStore: KeyValueStore,
    private val getCurrentUserId: UserIdProvider,
) {

    private val jsonSerializer = JsonCodecProvider.provide()

    private fun currentAnonymousId(): String? = dataStore.getString("ajs_anonymous_id").nonBlankOrNull()

    private fun currentUserId(): String? = getCurrentUserId.get().nonBlankOrNull()

    /**
     * Treats null, empty and whitespace-only values alike as absent, so such ids are left out of
     * the payload.
     */
    private fun String?.nonBlankOrNull(): String? = this?.takeIf { it.isNotBlank() }

    suspend fun dispatchSendEvent(sendEvent: SendEvent, environment: AnalyticsEnvironment) {
        // Sends the event in the dispatcher's context and waits for it
        withContext(Dispatchers.IO) {
            postEvent(sendEvent, environment)
        }
    }

    private fun postEvent(sendEvent: SendEvent, environment: AnalyticsEnvironment) {
        try {
            // Both ids are read again on every send, so a change of user between two events
            // changes what gets attached.
            val payload = sendEvent.toPayload(currentUserId(), currentAnonymousId())

            val json = jsonSerializer.F(payload)

            AppLogger.logDebug(TAG,"sendEvent=$json")

            val url = "${environment.analyticsUrl()}/api/v1/capture?schema_id=100823&encoding=json"

            val body = json.toRequestBody("application/json; charset=utf-8".toMediaType())

            val request = Request.Builder()
                .post(body)
                .url(url)
                .build()

            // use closes the response after logging. On a failure response the body is read into
            // the log message.
            client.newCall(request).execute().use { response ->
                val event = sendEvent.event
                val eventName = event.eventName
                if (response.isSuccessful) {
                    AppLogger.logDebug(TAG, "Successfully sent event $eventName" )
                } else {
                    AppLogger.logError(
                        TAG,
                        "Error sending event $eventName. Response code=${response.code} body=${
                        response.body?.string()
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
