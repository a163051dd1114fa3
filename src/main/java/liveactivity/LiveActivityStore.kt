/*
 * Persists live activity state in a private SharedPreferences file as two JSON string entries: one
 * shared context snapshot, and one object mapping each order ID to its data and context. Every
 * read parses the stored JSON string, and every write serializes the object and saves it again
 * through the androidx edit extension, which applies the change asynchronously. Saving an activity
 * or updating the context writes both entries, so the nested copies follow the latest context.
 * Reading back goes through the parsing helpers, and LiveActivityParser builds the data part.
 */
package liveactivity

import android.content.Context
import androidx.core.content.edit
import com.mirobex.reactnative.liveactivity.LiveActivityContext
import com.mirobex.reactnative.liveactivity.LiveActivityData
import org.json.JSONObject

/**
 * Most public methods are synchronized on the store instance, so their read-modify-write cycles
 * over the activities entry do not interleave with each other.
 */
internal class LiveActivityStore(context: Context) {

    /**
     * A parsed activity entry; context is null when the entry has no context object.
     */
    data class StoredActivity(
        val context: LiveActivityContext?,
        val orderId: String,
        val data: LiveActivityData,
    ) {
        companion object {
            /** Per-order key derived from the order ID. */
            fun orderKey(orderId: String): String = "order-$orderId"
        }

        /**
         * For orderId "42" this yields "order-42".
         */
        val key: String get() = orderKey(orderId)
    }

    /**
     * Both stored entries live in this one file, keyed by KEY_CONTEXT and KEY_ACTIVITIES.
     */
    private val prefs = context.getSharedPreferences("live_activity_state", Context.MODE_PRIVATE)

    /** Returns the saved context, or null if not yet saved or unreadable. */
    @Synchronized
    fun getSavedContext(): LiveActivityContext? {
        val raw = prefs.getString(KEY_CONTEXT, null) ?: return null
        // Malformed JSON yields null instead of throwing, so callers treat a corrupt entry the
        // same as a missing one.
        return try {
            parseContext(JSONObject(raw))
        } catch (e: Exception) {
            null
        }
    }

    /** Persist a context snapshot. */
    fun saveContext(context: LiveActivityContext) {
        prefs.edit { putString(KEY_CONTEXT, contextToJson(context).toString()) }
    }

    /** Update saved context without requiring activity data. */
    @Synchronized
    fun updateContext(ctx: LiveActivityContext) {
        saveContext(ctx)
        // Also update any existing activity entries so their nested context stays fresh
        val activities = loadActivities()
        val keys = activities.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            // optJSONObject returns the object held inside activities, so put changes it in place
            // and the toString below includes the update.
            activities.optJSONObject(key)?.put("context", contextToJson(ctx))
        }
        prefs.edit { putString(KEY_ACTIVITIES, activities.toString()) }
    }

    /** Get a stored activity by order ID. */
    @Synchronized
    fun getActivity(orderId: String): StoredActivity? {
        val activities = loadActivities()
        // A missing order, or a value that is not a JSON object, yields null.
        val json = activities.optJSONObject(orderId) ?: return null
        return parseStoredActivity(orderId, json)
    }

    /** Get all stored activities. */
    @Synchronized
    fun getAllActivities(): Map<String, StoredActivity> {
        val activities = loadActivities()
        val result = mutableMapOf<String, StoredActivity>()
        val keys = activities.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            // Entries that are not objects, or that fail to parse, are skipped, so the map can
            // hold fewer entries than the stored JSON.
            val json = activities.optJSONObject(key) ?: continue
            val activity = parseStoredActivity(key, json) ?: continue
            result[key] = activity
        }
        return result
    }

    /** Save or update an activity for a given order ID. Also saves the context. */
    @Synchronized
    fun saveActivity(orderId: String, data: LiveActivityData, ctx: LiveActivityContext): StoredActivity {
        // The top-level context and the activities entry are written in two separate edits.
        saveContext(ctx)
        val activities = loadActivities()
        // Any existing entry for this order is replaced whole, including its context.
        activities.put(orderId, toActivityJson(data, ctx))
        prefs.edit { putString(KEY_ACTIVITIES, activities.toString()) }
        return StoredActivity(context = ctx, orderId = orderId, data = data)
    }

    /** Update just the data for an existing activity. Returns true if the activity existed. */
    @Synchronized
    fun updateData(orderId: String, data: LiveActivityData): Boolean {
        val activities = loadActivities()
        // An unknown order is not created here and returns false; saveActivity is the only method
        // that adds entries.
        val json = activities.optJSONObject(orderId) ?: return false
        // Only the data field is replaced, and the nested context is kept as it was.
        json.put(KEY_DATA, dataToJson(data))
        prefs.edit { putString(KEY_ACTIVITIES, activities.toString()) }
        return true
    }

    /** Remove an activity from the store. */
    @Synchronized
    fun removeActivity(orderId: String) {
        val activities = loadActivities()
        // Removing an order that is not stored leaves the object unchanged, but the entry is still
        // written back.
        activities.remove(orderId)
        prefs.edit { putString(KEY_ACTIVITIES, activities.toString()) }
    }

    // --- JSON serialization ---

    fun toActivityJson(data: LiveActivityData, context: LiveActivityContext): JSONObject {
        return JSONObject().apply {
            put(KEY_DATA, dataToJson(data))
            put(KEY_CONTEXT, contextToJson(context))
        }
    }

    fun dataToJson(data: LiveActivityData): JSONObject {
        return JSONObject().apply {
            put(KEY_ORDER_ID, data.orderId)
            // Without v2 data the object holds only the order ID.
            data.v2?.let { v2 ->
                put(KEY_V2, JSONObject().apply {
                    // putOpt skips null values, so absent optional fields are left out of the JSON
                    // instead of being stored as null.
                    putOpt(KEY_STATUS, v2.status)
                    putOpt(KEY_TITLE, v2.title)
                    putOpt(KEY_DESCRIPTION, v2.description)
                    putOpt(KEY_ETA_ESTIMATE, v2.etaEstimate)
                    putOpt(KEY_ETA_STRING, v2.etaString)
                    putOpt(KEY_SHOW_STEPS, v2.showSteps)
                    putOpt(KEY_STALE_DATE, v2.staleDate)
                    putOpt(KEY_STALE_DESCRIPTION, v2.staleDescription)
                    putOpt(KEY_PUSH_NOTIFICATION_ID, v2.pushNotificationId)
                    putOpt(KEY_PUSH_REQUEST_ID, v2.pushRequestId)
                    // Nested objects are written only when present, so their keys appear in the
                    // JSON only when they hold content.
                    v2.addToOrder?.let { atc ->
                        put(KEY_ADD_TO_ORDER, JSONObject().apply {
                            putOpt(KEY_END_DATE, atc.endDate)
                            putOpt(KEY_TITLE, atc.title)
                            putOpt(KEY_DESCRIPTION, atc.description)
                        })
                    }
                    v2.postOrderTip?.let { tip ->
                        put(KEY_POST_ORDER_TIP, JSONObject().apply {
                            putOpt(KEY_SHOW_POST_ORDER_TIP, tip.showPostOrderTip)
                            putOpt(KEY_DRIVER_FIRST_NAME, tip.driverFirstName)
                        })
                    }
                })
            }
        }
    }

    fun contextToJson(context: LiveActivityContext): JSONObject {
        return JSONObject().apply {
            // All six context fields are written with put, so the keys exist even when values are
            // empty.
            put(KEY_GRAPHQL_ENDPOINT, context.graphqlEndpoint)
            put(KEY_AUTHENTICATION_HEADER, context.authenticationHeader)
            put(KEY_DEVICE_ID, context.deviceId)
            put(KEY_LIVE_ACTIVITY_TYPE, context.liveActivityType)
            put(KEY_CLIENT_VERSION, context.clientVersion)
            put(KEY_CLIENT_BUILD, context.clientBuild)
        }
    }

    fun loadActivities(): JSONObject {
        // A missing or unparsable entry gives an empty object, so a save after corruption writes
        // only the entries added in that call.
        val raw = prefs.getString(KEY_ACTIVITIES, null) ?: return JSONObject()
        return try {
            JSONObject(raw)
        } catch (e: Exception) {
            JSONObject()
        }
    }

    // --- Parsing helpers (delegate to LiveActivityParser for the LiveActivityData part) ---

    fun parseStoredActivity(orderId: String, json: JSONObject): StoredActivity? {
        // The data object is required: without it, or if the parser rejects it, the whole entry is
        // dropped.
        val dataJson = json.optJSONObject(KEY_DATA) ?: return null
        val data = parseData(orderId, dataJson) ?: return null
        val contextJson = json.optJSONObject(KEY_CONTEXT)
        // A missing context stays null rather than failing the entry.
        val context = contextJson?.let { parseContext(it) }
        return StoredActivity(context = context, orderId = orderId, data = data)
    }

    fun parseData(orderId: String, json: JSONObject): LiveActivityData? {
        return LiveActivityParser.parseLiveActivityData(orderId, json)
    }

    fun parseContext(json: JSONObject): LiveActivityContext {
        // optString returns an empty string for absent keys, so parsing never fails on missing
        // fields.
        return LiveActivityContext(
            graphqlEndpoint = json.optString(KEY_GRAPHQL_ENDPOINT),
            authenticationHeader = json.optString(KEY_AUTHENTICATION_HEADER),
            deviceId = json.optString(KEY_DEVICE_ID),
            liveActivityType = json.optString(KEY_LIVE_ACTIVITY_TYPE),
            clientVersion = json.optString(KEY_CLIENT_VERSION),
            clientBuild = json.optString(KEY_CLIENT_BUILD),
        )
    }

    companion object {
        private const val KEY_ACTIVITIES = "activities"
        /**
         * Serves as both the preferences key for the shared snapshot and the field name of each
         * entry's nested context; updateContext writes the nested field with the same literal
         * "context".
         */
        private const val KEY_CONTEXT = "context"
        private const val KEY_DATA = "data"
        private const val KEY_ORDER_ID = "orderId"
        private const val KEY_V2 = "v2"
        private const val KEY_STATUS = "status"
        private const val KEY_TITLE = "title"
        private const val KEY_DESCRIPTION = "description"
        private const val KEY_ETA_ESTIMATE = "etaEstimate"
        private const val KEY_ETA_STRING = "etaString"
        private const val KEY_SHOW_STEPS = "showSteps"
        private const val KEY_STALE_DATE = "staleDate"
        private const val KEY_STALE_DESCRIPTION = "staleDescription"
        private const val KEY_PUSH_NOTIFICATION_ID = "pushNotificationId"
        private const val KEY_PUSH_REQUEST_ID = "pushRequestId"
        private const val KEY_ADD_TO_ORDER = "addToOrder"
        private const val KEY_END_DATE = "endDate"
        private const val KEY_POST_ORDER_TIP = "postOrderTip"
        private const val KEY_SHOW_POST_ORDER_TIP = "showPostOrderTip"
        private const val KEY_DRIVER_FIRST_NAME = "driverFirstName"
        private const val KEY_GRAPHQL_ENDPOINT = "graphqlEndpoint"
        private const val KEY_AUTHENTICATION_HEADER = "authenticationHeader"
        private const val KEY_DEVICE_ID = "deviceId"
        private const val KEY_LIVE_ACTIVITY_TYPE = "liveActivityType"
        private const val KEY_CLIENT_VERSION = "clientVersion"
        private const val KEY_CLIENT_BUILD = "clientBuild"
    }
}
