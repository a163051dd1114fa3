/*
 * Converts the React Native bridge enums into the native SDK's model enums, and turns ReadableMap
 * and ReadableArray values into org.json objects so AldabexModule can pass them to the SDK.
 * toJsonObject and toJsonArray call each other for nested maps and arrays, so any depth of nesting
 * is copied. JS numbers always arrive as Double, and null is handled differently in objects and
 * arrays.
 */
package aldabex.bridge

import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.ReadableType
import com.mirobex.reactnative.aldabex.AldabexAccountIDType
import com.mirobex.reactnative.aldabex.AldabexActionType
import com.mirobex.reactnative.aldabex.AldabexNavigationType
import model.AccountId
import model.ActionType
import model.NavigationType
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

fun AldabexAccountIDType.toNativeAccountId(): AccountId = when (this) {
    // APPLEIDFA and OTHER both map to AccountId.OTHER, so the native side cannot tell them apart.
    AldabexAccountIDType.APPLEIDFA -> AccountId.OTHER
    AldabexAccountIDType.MERCHANTACCOUNTID -> AccountId.MERCHANT_ACCOUNT_ID
    AldabexAccountIDType.FACEBOOKID -> AccountId.FACEBOOK_ID
    AldabexAccountIDType.GOOGLEID -> AccountId.GOOGLE_ID
    AldabexAccountIDType.TWITTERID -> AccountId.TWITTER_ID
    AldabexAccountIDType.OTHER -> AccountId.OTHER
}

/**
 * Each when here is used as an expression on an enum, so it must cover every constant: adding a
 * bridge constant breaks compilation until a mapping is added.
 */
fun AldabexNavigationType.toNativeNavigation(): NavigationType = when (this) {
    AldabexNavigationType.SEARCH -> NavigationType.SEARCH
    AldabexNavigationType.ACCOUNT -> NavigationType.ACCOUNT
    AldabexNavigationType.PRODUCT -> NavigationType.PRODUCT
    AldabexNavigationType.CHECKOUT -> NavigationType.CHECKOUT
    AldabexNavigationType.CART -> NavigationType.CART
    AldabexNavigationType.APP -> NavigationType.APP
    AldabexNavigationType.HELP -> NavigationType.HELP
}

fun AldabexActionType.toNativeAction(): ActionType = when (this) {
    AldabexActionType.CLIPBOARD -> ActionType.CLIPBOARD
    AldabexActionType.TYPING -> ActionType.TYPING
    AldabexActionType.TAP -> ActionType.TAP
    // Native names use underscores where the bridge names run together, for example ADDTOCART
    // becomes ADD_TO_CART.
    AldabexActionType.ADDTOCART -> ActionType.ADD_TO_CART
    AldabexActionType.REMOVEFROMCART -> ActionType.REMOVE_FROM_CART
    AldabexActionType.ACCEPTEDPROMOTION -> ActionType.ACCEPTED_PROMOTION
    AldabexActionType.ACCEPTEDTOS -> ActionType.ACCEPTED_TOS
    AldabexActionType.ACCOUNTLOGIN -> ActionType.ACCOUNT_LOGIN
    AldabexActionType.ACCOUNTLOGOUT -> ActionType.ACCOUNT_LOGOUT
    AldabexActionType.ACCOUNTIDADDED -> ActionType.ACCOUNT_ID_ADDED
    AldabexActionType.PAYMENTINFO -> ActionType.PAYMENT_INFO
    AldabexActionType.SHARE -> ActionType.SHARE
    AldabexActionType.CONFIGURATIONUPDATE -> ActionType.CONFIGURATION_UPDATE
    AldabexActionType.APPACTIVE -> ActionType.APP_ACTIVE
    AldabexActionType.APPPAUSE -> ActionType.APP_PAUSE
    AldabexActionType.RATE -> ActionType.RATE
    AldabexActionType.ISJAILBROKEN -> ActionType.IS_JAILBROKEN
    AldabexActionType.SEARCHQUERY -> ActionType.SEARCH_QUERY
    AldabexActionType.REFERRER -> ActionType.REFERRER
    AldabexActionType.WEBVIEWTOKEN -> ActionType.WEBVIEW_TOKEN
    AldabexActionType.OTHER -> ActionType.OTHER
}

/**
 * Returns null, not an empty object, when the map has no keys. Otherwise it returns every key
 * whose value could be stored.
 */
fun ReadableMap.toJsonObject(): JSONObject? {
    val json = JSONObject()
    val iterator = keySetIterator()
    if (iterator.hasNextKey()) {
        while (iterator.hasNextKey()) {
            val key = iterator.nextKey()
            val type = getType(key)
            // JSONObject.put with a double throws JSONException for NaN or infinity, so such a key
            // is skipped and the rest of the map is still copied.
            try {
                when (type) {
                    ReadableType.String -> json.put(key, getString(key))
                    // Integers come through as Double, so 3 is stored as 3.0.
                    ReadableType.Number -> json.put(key, getDouble(key))
                    ReadableType.Boolean -> json.put(key, getBoolean(key))
                    // JSONObject.put with a null value removes the mapping, so a JS null leaves
                    // the key absent rather than set to JSON null.
                    ReadableType.Null -> json.put(key, null)
                    ReadableType.Array -> json.put(key, getArray(key)?.toJsonArray())
                    // An empty nested map comes back as null and is dropped the same way, so {"a":
                    // {}, "b": 1} becomes {"b": 1.0}.
                    ReadableType.Map -> json.put(key, getMap(key)?.toJsonObject())
                    else -> Unit
                }
            } catch (_: JSONException) {
                // Skip key that cannot be represented in JSON without propagating.
            }
        }
    } else {
        // Callers must handle null. AldabexModule substitutes an empty JSONObject.
        return null
    }
    return json
}

/**
 * Never returns null: an empty array gives an empty JSONArray.
 */
fun ReadableArray.toJsonArray(): JSONArray {
    val result = JSONArray()
    for (index in 0 until size()) {
        val type = getType(index)
        when (type) {
            ReadableType.String -> result.put(getString(index))
            // There is no try here, so a JSONException from put, such as for NaN, propagates to
            // the caller.
            ReadableType.Number -> result.put(getDouble(index))
            ReadableType.Boolean -> result.put(getBoolean(index))
            // Null entries stay as JSON null, so later elements keep their index.
            ReadableType.Null -> result.put(JSONObject.NULL)
            // An empty nested map gives null from toJsonObject, and it is still appended, so it
            // takes a slot.
            ReadableType.Map -> result.put(getMap(index)?.toJsonObject())
            ReadableType.Array -> result.put(getArray(index)?.toJsonArray())
            else -> Unit
        }
    }
    return result
}
