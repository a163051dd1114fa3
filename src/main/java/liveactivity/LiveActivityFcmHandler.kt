/*
 * Routes push data maps that carry a live_activity_event key to LiveActivityManager. An END event
 * ends the activity for order_id; any other event parses the content-state JSON through
 * LiveActivityParser and applies it with an optional request-processed number.
 */
package liveactivity

import android.content.Context
import org.json.JSONException
import org.json.JSONObject

internal object LiveActivityFcmHandler {

    private val unhandledResult = LiveActivityFcmResult(handled = false)

    /**
     * Handle a single message's data map from FCM for Live Activity events.
     */
    @Throws(JSONException::class)
    fun handle(context: Context, data: Map<String, String>): LiveActivityFcmResult {
        // Without the event key the message is not claimed, and the shared result with handled
        // false is returned.
        if (!data.containsKey("live_activity_event")) return unhandledResult

        // If the event is present but there is no order id, the message is claimed, yet nothing is
        // done.
        val orderId = data["order_id"] ?: return LiveActivityFcmResult(handled = true)

        if (data["live_activity_event"] == "END") {
            LiveActivityManager.end(context, orderId)
            return LiveActivityFcmResult(handled = true)
        }

        val contentStateStr = data["content-state"]
        val dataObj = contentStateStr?.let { parseJson(it) }
        val liveActivityData = dataObj?.let { LiveActivityParser.parseLiveActivityData(orderId, it) }
        // If content-state is missing, malformed or can't be parsed, the apply step is skipped,
        // but the result is still handled true.
        if (liveActivityData != null) {
            val requestProcessed = parseRequestProcessed(data, dataObj)
            LiveActivityManager.applyPush(context, orderId, liveActivityData, requestProcessed)
        }
        return LiveActivityFcmResult(
            handled = true,
            pushNotificationId = liveActivityData?.v2?.pushNotificationId,
            pushRequestId = liveActivityData?.v2?.pushRequestId
        )
    }

    /** Parsing an invalid string yields null payload, we don't process it further. */
    private fun parseJson(value: String): JSONObject? =
        try {
            JSONObject(value)
        } catch (e: Exception) {
            null
        }

    private fun parseRequestProcessed(data: Map<String, String>, dataObj: JSONObject?): Long? {
        // The top-level map key wins over the same field inside content-state, and a non-numeric
        // value such as "12a" gives null.
        return (data["x-request-processed"]
            ?: dataObj?.optString("x-request-processed")?.takeIf { it.isNotEmpty() })
            ?.toLongOrNull()
    }
}
