/*
 * Holds the argument checks shared by the React Native modules. Each helper turns a nullable
 * bridge value into the type a module needs, or throws IllegalArgumentException. settle turns that
 * exception into a promise rejection, and modules run their whole body inside it, so a failed
 * check rejects the call instead of escaping from it.
 */
package com.datadog.reactnative

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import org.json.JSONArray
import org.json.JSONObject

/** The code a call rejects with when an argument is one that the spec's types do not take. */
internal const val INVALID_ARGUMENT = "INVALID_ARGUMENT"

/**
 * Runs one call of a Datadog module: its promise resolves with what [call] gives back once the
 * call is handled, and rejects with [INVALID_ARGUMENT] when [call] finds a bad argument (require).
 */
internal inline fun Promise.settle(call: () -> Any?) {
    // Only IllegalArgumentException is caught here; any other exception from call propagates, and
    // this function then neither resolves nor rejects the promise.
    val result = try {
        call()
    } catch (e: IllegalArgumentException) {
        reject(INVALID_ARGUMENT, e.message, e)
        // Returning before resolve ensures that a rejected promise is settled only once.
        return
    }
    // A null result resolves with null, which modules return for calls that produce nothing.
    resolve(result)
}

/** A `string` argument: JavaScript may not pass null for it. */
internal fun required(value: String?, name: String): String = requireNotNull(value) { "$name must be a string" }

/** An `Object` argument, as plain values (numbers as Double). */
internal fun attributes(value: ReadableMap?, name: String): Map<String, Any?> =
    requireNotNull(value) { "$name must be an object" }.toHashMap()

/** A `string[]` argument. */
internal fun keys(value: ReadableArray?, name: String): List<String> =
    requireNotNull(value) { "$name must be an array of strings" }.toArrayList()
        .map { it as? String ?: throw IllegalArgumentException("$name must be an array of strings") }

/** A time in milliseconds since the epoch, sent as a JavaScript number. */
internal fun timestamp(value: Double, name: String = "timestampMs"): Long {
    // NaN, infinities and negative numbers are rejected; 1.7e12 passes, and -1.0 fails.
    require(value.isFinite() && value >= 0) { "$name must be a time in milliseconds, got $value" }
    // toLong drops any fraction, so 1500.9 becomes 1500.
    return value.toLong()
}

/** The value that JavaScript wraps as `{ value }` so that any type crosses as an Object. */
internal fun wrappedValue(value: ReadableMap?, name: String): Any? = attributes(value, name)["value"]

/** A parsed JSON value as plain values: objects as Map, arrays as List, null for JSON null. */
internal fun jsonValue(value: Any?): Any? = when (value) {
    // JSONObject.NULL maps to Kotlin null at every depth, because objects and arrays recurse
    // through this same function.
    null, JSONObject.NULL -> null
    is JSONObject -> value.keys().asSequence().associateWith { jsonValue(value.get(it)) }
    is JSONArray -> (0 until value.length()).map { jsonValue(value.get(it)) }
    else -> value
}
