/*
 * Turns the content-state JSON of a Live Activity push into LiveActivityData, reading an optional
 * v2 object with nested addToOrder and postOrderTip objects. Each string field is read with
 * optString and an empty result becomes null, so absent and blank fields look the same; booleans
 * are null only when their key is absent.
 */
package liveactivity

import com.mirobex.reactnative.liveactivity.AddToOrderState
import com.mirobex.reactnative.liveactivity.LiveActivityData
import com.mirobex.reactnative.liveactivity.LiveActivityDataV2
import com.mirobex.reactnative.liveactivity.PostOrderTipState
import org.json.JSONObject

internal object LiveActivityParser {

    fun parseLiveActivityData(orderId: String, obj: JSONObject): LiveActivityData? {
        // Any exception while parsing yields null, which the push handler treats as nothing to
        // apply.
        return try {
            // A missing or non-object v2 still gives LiveActivityData, with v2 null.
            val v2Obj = obj.optJSONObject("v2")
            val v2 = v2Obj?.let { parseLiveActivityV2(it) }
            LiveActivityData(orderId = orderId, v2 = v2)
        } catch (_: Exception) {
            null
        }
    }

    fun parseLiveActivityV2(json: JSONObject): LiveActivityDataV2 {
        val addToOrderObj = json.optJSONObject("addToOrder")
        val addToOrder = addToOrderObj?.let { parseAddToOrder(it) }
        val postOrderTipObj = json.optJSONObject("postOrderTip")
        val postOrderTip = postOrderTipObj?.let { parsePostOrderTip(it) }
        // optString falls back to empty text for an absent field, which takeIf maps to null; has()
        // keeps an absent showSteps apart from an explicit false.
        return LiveActivityDataV2(
            status = json.optString("status").takeIf { it.isNotEmpty() },
            title = json.optString("title").takeIf { it.isNotEmpty() },
            description = json.optString("description").takeIf { it.isNotEmpty() },
            etaEstimate = json.optString("etaEstimate").takeIf { it.isNotEmpty() },
            etaString = json.optString("etaString").takeIf { it.isNotEmpty() },
            showSteps = if (json.has("showSteps")) json.optBoolean("showSteps") else null,
            staleDate = json.optString("staleDate").takeIf { it.isNotEmpty() },
            staleDescription = json.optString("staleDescription").takeIf { it.isNotEmpty() },
            pushNotificationId = json.optString("pushNotificationId").takeIf { it.isNotEmpty() },
            pushRequestId = json.optString("pushRequestId").takeIf { it.isNotEmpty() },
            addToOrder = addToOrder,
            postOrderTip = postOrderTip
        )
    }

    private fun parseAddToOrder(json: JSONObject): AddToOrderState {
        return AddToOrderState(
            endDate = json.optString("endDate").takeIf { it.isNotEmpty() },
            title = json.optString("title").takeIf { it.isNotEmpty() },
            description = json.optString("description").takeIf { it.isNotEmpty() }
        )
    }

    private fun parsePostOrderTip(json: JSONObject): PostOrderTipState {
        // As with showSteps, showPostOrderTip stays null unless the key exists.
        return PostOrderTipState(
            showPostOrderTip = if (json.has("showPostOrderTip")) json.optBoolean("showPostOrderTip") else null,
            driverFirstName = json.optString("driverFirstName").takeIf { it.isNotEmpty() }
        )
    }
}
