/*
 * Every bridge method runs its body inside promise.settle, which receives the body's last value.
 * The checks written here fail with IllegalArgumentException, as require, requireNotNull and the
 * explicit throws all do, with a message naming the bad field. Arguments from JavaScript are
 * turned into Kotlin values by attributes, required, keys and wrappedValue before they reach the
 * Datadog facade. The user and account setters share optionalString and extraInfo, and initialize
 * and setTrackingConsent share trackingConsent.
 */
package com.datadog.reactnative

import android.util.Log
import app.logging.DatadogLogger
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.datadog.android.Datadog
import com.datadog.android.privacy.TrackingConsent
import internallog.InternalLogger
import org.json.JSONException
import org.json.JSONObject
import sdkconfig.SdkSettings

/**
 * The core SDK module: initializes the Datadog SDK with the JavaScript configuration and keeps its
 * consent, user, account and global attributes; the SDK's own telemetry goes through the SDK's
 * internal logger ([DatadogLogger]).
 */
class DdSdk(reactContext: ReactApplicationContext) : NativeDdSdkSpec(reactContext) {
    /**
     * Created once, when the module is constructed, from Datadog.core as it stands at that moment.
     */
    private val internalLogger: InternalLogger = DatadogLogger(Datadog.core)

    /**
     * clientToken and env are required; trackingConsent (default granted) and verbosity are read
     * when given; the whole configuration is handed to the SDK. A second call leaves the SDK as the
     * first one set it.
     */
    override fun initialize(configuration: ReadableMap?, promise: Promise) = promise.settle {
        val config = attributes(configuration, "configuration")
        // A missing, non-string or empty clientToken all fail here: as? String gives null for the
        // first two and orEmpty turns null into "", so {"clientToken": 42} fails with the same
        // message as {"clientToken": ""}.
        require((config["clientToken"] as? String).orEmpty().isNotEmpty()) { "configuration.clientToken must be a non-empty string" }
        require(config["env"] is String) { "configuration.env must be a string" }
        // A missing or null trackingConsent becomes "granted"; a present value that is not a
        // string, such as true, fails before any lookup.
        val consent = (config["trackingConsent"] ?: "granted").let {
            trackingConsent(it as? String ?: throw IllegalArgumentException("configuration.trackingConsent must be a string"))
        }
        // An absent verbosity leaves the SDK's setting as it is; "warn" maps to Log.WARN, while
        // "verbose" or any non-string value finds no key and fails, listing debug, info, warn and
        // error.
        val verbosity = config["verbosity"]?.let { value ->
            VERBOSITY[value] ?: throw IllegalArgumentException("configuration.verbosity must be one of ${VERBOSITY.keys}")
        }
        // All checks above run before this test, so a malformed configuration is rejected even
        // when the SDK is already running; a valid one is then dropped whole, verbosity included.
        if (Datadog.isInitialized()) {
            Log.w(TAG, "The Datadog SDK is already initialized, the configuration is ignored")
            return@settle null
        }
        verbosity?.let { SdkSettings.setVerbosity(it) }
        Datadog.initialize(config, consent)
        null
    }

    override fun setTrackingConsent(trackingConsent: String?, promise: Promise) = promise.settle {
        // The same case-insensitive lookup as initialize, but here the argument has no default and
        // goes through required first.
        Datadog.setTrackingConsent(trackingConsent(required(trackingConsent, "trackingConsent")))
        null
    }

    /** id is required; name, email and extraInfo are optional. */
    override fun setUserInfo(user: ReadableMap?, promise: Promise) = promise.settle {
        val info = attributes(user, "user")
        // An id given as a number, such as 42, is not converted: as? String yields null and
        // requireNotNull fails.
        Datadog.setUserInfo(
            requireNotNull(info["id"] as? String) { "user.id must be a string" },
            optionalString(info, "name", "user"),
            optionalString(info, "email", "user"),
            extraInfo(info, "user"),
        )
        null
    }

    override fun addUserExtraInfo(extraInfo: ReadableMap?, promise: Promise) = promise.settle {
        Datadog.addUserProperties(attributes(extraInfo, "extraInfo"))
        null
    }

    /** id is required; name and extraInfo are optional. */
    override fun setAccountInfo(account: ReadableMap?, promise: Promise) = promise.settle {
        val info = attributes(account, "account")
        // Same rules as setUserInfo without email: id a string, name null or a string, extraInfo
        // absent or an object.
        Datadog.setAccountInfo(
            requireNotNull(info["id"] as? String) { "account.id must be a string" },
            optionalString(info, "name", "account"),
            extraInfo(info, "account"),
        )
        null
    }

    override fun addAccountExtraInfo(extraInfo: ReadableMap?, promise: Promise) = promise.settle {
        Datadog.addAccountExtraInfo(attributes(extraInfo, "extraInfo"))
        null
    }

    override fun clearUserInfo(promise: Promise) = promise.settle { Datadog.clearUserInfo() }

    override fun clearAccountInfo(promise: Promise) = promise.settle { Datadog.clearAccountInfo() }

    override fun clearAllData(promise: Promise) = promise.settle { Datadog.clearAllData() }

    /** value is the `{ value }` wrapper. */
    override fun addAttribute(key: String?, value: ReadableMap?, promise: Promise) = promise.settle {
        // Arguments are evaluated left to right, so key is checked before value is unwrapped.
        Datadog.addAttribute(required(key, "key"), wrappedValue(value, "value"))
    }

    override fun addAttributes(attributes: ReadableMap?, promise: Promise) = promise.settle {
        attributes(attributes, "attributes").forEach { (key, value) -> Datadog.addAttribute(key, value) }
    }

    override fun removeAttribute(key: String?, promise: Promise) = promise.settle {
        Datadog.removeAttribute(required(key, "key"))
        null
    }

    override fun removeAttributes(keys: ReadableArray?, promise: Promise) = promise.settle {
        keys(keys, "keys").forEach { Datadog.removeAttribute(it) }
    }

    override fun telemetryDebug(message: String?, promise: Promise) = promise.settle {
        internalLogger.log(InternalLogger.Level.DEBUG, InternalLogger.Target.TELEMETRY, { required(message, "message") })
    }

    override fun telemetryError(message: String?, stack: String?, kind: String?, promise: Promise) = promise.settle {
        val text = required(message, "message")
        internalLogger.log(
            InternalLogger.Level.ERROR,
            InternalLogger.Target.TELEMETRY,
            { text },
            additionalProperties = mapOf("error.stack" to required(stack, "stack"), "error.kind" to required(kind, "kind")),
        )
    }

    /** The React Native event emitter's bookkeeping: this module sends no events. */
    override fun addListener(eventName: String?) {
    }

    override fun removeListeners(count: Double) {
    }

    /** configuration.onlyOnce sends a message only the first time. */
    override fun sendTelemetryLog(message: String?, attributes: ReadableMap?, configuration: ReadableMap?, promise: Promise) = promise.settle {
        val text = required(message, "message")
        val properties = attributes(attributes, "attributes")
        // Only a boolean true turns it on: "true", 1 or a missing key all leave onlyOnce false.
        val onlyOnce = attributes(configuration, "configuration")["onlyOnce"] == true
        internalLogger.log(InternalLogger.Level.DEBUG, InternalLogger.Target.TELEMETRY, { text }, null, onlyOnce, properties)
    }

    /**
     * An event of the browser SDK inside a web view, as JSON: `{"eventType": ..., "event": {...}}`.
     * Log events go to logs, the others to RUM.
     */
    override fun consumeWebviewEvent(message: String?, promise: Promise) = promise.settle {
        val root = try {
            jsonValue(JSONObject(required(message, "message"))) as Map<*, *>
        } catch (e: JSONException) {
            throw IllegalArgumentException("message must be a JSON object", e)
        }
        val eventType = requireNotNull(root["eventType"] as? String) { "message.eventType must be a string" }
        @Suppress("UNCHECKED_CAST")
        val event = requireNotNull(root["event"] as? Map<String, Any?>) { "message.event must be an object" }
        // Only "log" and "internal_log" go to logs; every other type, including ones not known
        // here, goes to rum.
        val feature = if (eventType == "log" || eventType == "internal_log") "logs" else "rum"
        // The first non-null of message, type and eventType:
        // {"eventType":"view","event":{"type":"view"}} is sent to rum as kind "webview_view" with
        // name "view".
        val name = (event["message"] ?: event["type"] ?: eventType).toString()
        // The time sent is when the bridge received the event, not a time read from the event.
        Datadog.send(feature, "webview_$eventType", name, event, System.currentTimeMillis())
        null
    }

    /**
     * Matches on the enum's name ignoring case: "not_granted" and "NOT_GRANTED" both find
     * NOT_GRANTED, while "denied" fails with the value in the message.
     */
    private fun trackingConsent(value: String): TrackingConsent =
        TrackingConsent.values().firstOrNull { it.name.equals(value, ignoreCase = true) }
            ?: throw IllegalArgumentException("trackingConsent must be granted, not_granted or pending, got '$value'")

    /**
     * Missing and null both give null; a present non-string, such as {"name": 5}, fails as
     * "user.name must be a string".
     */
    private fun optionalString(info: Map<String, Any?>, key: String, owner: String): String? {
        val value = info[key]
        require(value == null || value is String) { "$owner.$key must be a string" }
        return value as String?
    }

    @Suppress("UNCHECKED_CAST")
    private fun extraInfo(info: Map<String, Any?>, owner: String): Map<String, Any?> {
        // An absent or null extraInfo gives an empty map, so the Datadog setters always get a map;
        // a list or a string fails.
        val value = info["extraInfo"] ?: return emptyMap()
        return value as? Map<String, Any?> ?: throw IllegalArgumentException("$owner.extraInfo must be an object")
    }

    private companion object {
        const val TAG = "DdSdk"

        val VERBOSITY = mapOf("debug" to Log.DEBUG, "info" to Log.INFO, "warn" to Log.WARN, "error" to Log.ERROR)
    }
}
