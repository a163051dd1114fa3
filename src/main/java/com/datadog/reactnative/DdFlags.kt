/*
 * Bridges the feature-flags calls from JavaScript to a client held in one field. Each call runs
 * inside settle, so a bad argument rejects the promise, and each call reads the current client
 * when it runs. enable replaces the no-op client once, and only after the SDK is initialized, so
 * calls made before then go to the no-op client. The flag state that the client reads and writes
 * lives in a private preferences file.
 */
package com.datadog.reactnative

import android.content.Context
import android.util.Log
import app.flags.DataStore
import app.flags.EvaluationContext
import app.flags.FlagsClient
import app.flags.FlagsClientImpl
import app.flags.NoOpFlagsClient
import app.logging.DatadogLogger
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableMap
import com.datadog.android.Datadog
import org.json.JSONException
import org.json.JSONObject

/**
 * The feature-flags module, over a [FlagsClient]: [NoOpFlagsClient] until enable finds the SDK
 * initialized, then a [FlagsClientImpl] whose state is kept in the app's preferences.
 * setEvaluationContext makes `map` the flags of the targeting key (with `path` as a context
 * attribute) and resolves with the flags the client then serves; trackEvaluation reports one
 * evaluation to the SDK and resolves with the value the client serves for that flag.
 */
class DdFlags(reactContext: ReactApplicationContext) : NativeDdFlagsSpec(reactContext) {
    /**
     * The field is volatile so that a client set by enable is seen by calls arriving on other
     * threads.
     */
    @Volatile
    private var client: FlagsClient = NoOpFlagsClient()

    override fun enable(configuration: ReadableMap?, promise: Promise) = promise.settle {
        // The configuration is only checked to be an object; its contents are not used.
        attributes(configuration, "configuration")
        when {
            // While the SDK is not ready the no-op client stays in place, so a later enable, after
            // initialization, still creates the real client.
            !Datadog.isInitialized() -> Log.w(TAG, "The Datadog SDK is not initialized, feature flags stay disabled")
            // A client that is already real is kept, so repeated enable calls never create a
            // second one.
            client is NoOpFlagsClient -> client = FlagsClientImpl(
                Datadog.core,
                CLIENT_NAME,
                PreferencesDataStore(reactApplicationContext),
                DatadogLogger(Datadog.core),
            )
        }
        // enable resolves with null in every case, including when the SDK was not ready.
        null
    }

    override fun setEvaluationContext(targetingKey: String?, path: String?, map: ReadableMap?, promise: Promise) = promise.settle {
        // Both strings are required, and path is the only attribute the context carries.
        val context = EvaluationContext(required(targetingKey, "targetingKey"), mapOf("path" to required(path, "path")))
        val flags = attributes(map, "map")
        client.setEvaluationContext(context, flags)
        client.flags
    }

    /** serializedContext is the evaluation context as a JSON object; other text rejects the call. */
    override fun trackEvaluation(
        flagKey: String?,
        flagValue: String?,
        targetingKey: ReadableMap?,
        serializedContext: String?,
        additionalContext: ReadableMap?,
        promise: Promise,
    ) = promise.settle {
        val key = required(flagKey, "flagKey")
        val value = required(flagValue, "flagValue")
        val targeting = attributes(targetingKey, "targetingKey")
        val context = try {
            // Valid JSON that is not an object, such as [1], fails here too, because JSONObject
            // accepts only an object.
            jsonValue(JSONObject(required(serializedContext, "serializedContext")))
        } catch (e: JSONException) {
            // Wrapping the parse error in IllegalArgumentException lets settle reject the call
            // with INVALID_ARGUMENT.
            throw IllegalArgumentException("serializedContext must be a JSON object", e)
        }
        val additional = attributes(additionalContext, "additionalContext")
        val served = client.flags[key]
        val detail = mapOf("value" to value, "served_value" to served, "targeting" to targeting, "context" to context)
        // detail is added last, so its four keys replace any keys of the same name in
        // additionalContext.
        Datadog.send("flags", "evaluation", key, additional + detail, System.currentTimeMillis())
        served
    }

    /** The flags state in SharedPreferences, answered at once. */
    private class PreferencesDataStore(context: Context) : DataStore {
        /**
         * MODE_PRIVATE keeps the preferences file readable only by this app.
         */
        private val preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

        /**
         * The callback runs before read returns, so the client gets its answer synchronously.
         */
        override fun read(key: String, callback: (String?) -> Unit) = callback(preferences.getString(key, null))

        override fun write(key: String, value: String, callback: (Boolean) -> Unit) =
            callback(preferences.edit().putString(key, value).commit())
    }

    private companion object {
        const val TAG = "DdFlags"
        const val CLIENT_NAME = "default"
        const val PREFERENCES = "datadog-flags"
    }
}
