package liveactivity

import com.mirobex.reactnative.liveactivity.AddToOrderState
import com.mirobex.reactnative.liveactivity.LiveActivityData
import com.mirobex.reactnative.liveactivity.LiveActivityDataV2
import com.mirobex.reactnative.liveactivity.PostOrderTipState
import org.json.JSONObject

internal object LiveActivityParser {

    fun parseLiveActivityData(orderId: String, obj: JSONObject): LiveActivityData? {
        return try {
            val v2Obj = obj.optJSONObject("v2")
            val v2 = v2Obj?.let { parseLiveActivityV2(it) }
            // A missing or non-object "v2" still yields data with v2 null, so the order id is
            // kept.
            LiveActivityData(orderId = orderId, v2 = v2)
        } catch (_: Exception) {
            null
        }
    }

    fun parseLiveActivityV2(v: JSONObject): LiveActivityDataV2 {
        val addToOrderObj = v.optJSONObject("addToOrder")
        val addToOrder = addToOrderObj?.let { parseAddToOrder(it) }
        val postOrderTipObj = v.optJSONObject("postOrderTip")
        val postOrderTip = postOrderTipObj?.let { parsePostOrderTip(it) }
        return LiveActivityDataV2(
            status = v.optString("status").takeIf { it.isNotEmpty() },
            title = v.optString("title").takeIf { it.isNotEmpty() },
            description = v.optString("description").takeIf { it.isNotEmpty() },
            etaEstimate = v.optString("etaEstimate").takeIf { it.isNotEmpty() },
            etaString = v.optString("etaString").takeIf { it.isNotEmpty() },
            showSteps = if (v.has("showSteps")) v.optBoolean("showSteps") else null,
            staleDate = v.optString("staleDate").takeIf { it.isNotEmpty() },
            staleDescription = v.optString("staleDescription").takeIf { it.isNotEmpty() },
            pushNotificationId = v.optString("pushNotificationId").takeIf { it.isNotEmpty() },
            pushRequestId = v.optString("pushRequestId").takeIf { it.isNotEmpty() },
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
        return PostOrderTipState(
            showPostOrderTip = if (json.has("showPostOrderTip")) json.optBoolean("showPostOrderTip") else null,
            driverFirstName = json.optString("driverFirstName").takeIf { it.isNotEmpty() }
        )
    }
}
