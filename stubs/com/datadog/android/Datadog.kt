// Stands in for the Datadog SDK's entry point `com.datadog.android.Datadog` and the SDK core behind it:
// whether the SDK has been initialized, with what configuration and tracking consent, the user and
// account info and global attributes it holds, and the features (logs, rum, tracing, ...) that
// hand it their events. Datadog's intake cannot be had: every event the features send while the
// SDK is initialized is kept in `sent` (in order), stamped with the attributes, user info, account
// and consent of that moment, and written to logcat under "Datadog". Logs go through log.Logger.
package com.datadog.android

import android.util.Log
import com.datadog.android.log.Logger
import com.datadog.android.privacy.TrackingConsent
import feature.FeatureScope
import feature.FeatureSdkCore
import feature.TimeProvider
import internallog.InternalLogger
import java.util.UUID
import telemetry.TelemetryEvent

object Datadog {
    data class UserInfo(val id: String?, val name: String?, val email: String?, val extraInfo: Map<String, Any?>)

    data class AccountInfo(val id: String, val name: String?, val extraInfo: Map<String, Any?>)

    /** One event as the intake would receive it. RUM events carry the RUM session they fall in. */
    data class Event(
        val feature: String,
        val type: String,
        val name: String,
        val attributes: Map<String, Any?>,
        val timestampMs: Long,
        val sessionId: String?,
        val globalAttributes: Map<String, Any?>,
        val user: UserInfo?,
        val account: AccountInfo?,
        val consent: TrackingConsent,
    )

    private const val TAG = "Datadog"
    private val lock = Any()

    @Volatile
    private var initialized = false

    var configuration: Map<String, Any?> = emptyMap()
        private set

    @Volatile
    var consent: TrackingConsent = TrackingConsent.PENDING
        private set

    @Volatile
    var user: UserInfo? = null
        private set

    @Volatile
    var account: AccountInfo? = null
        private set

    private val attributes = LinkedHashMap<String, Any?>()
    private var sessionId: String? = null
    private val received = mutableListOf<Event>()

    /** Datadog.isInitialized(). */
    @JvmStatic
    fun isInitialized(): Boolean = initialized

    /** Datadog.initialize(context, configuration, trackingConsent): the SDK reports itself initialized. */
    @JvmStatic
    @JvmOverloads
    fun initialize(configuration: Map<String, Any?> = emptyMap(), consent: TrackingConsent = TrackingConsent.GRANTED) {
        // A second call replaces the configuration and consent, whereas Datadog's own initialize
        // keeps the first instance and ignores later calls; here consent defaults to GRANTED,
        // where Datadog's initialize takes it as a required argument.
        synchronized(lock) {
            this.configuration = configuration
            this.consent = consent
            initialized = true
        }
        Log.i(TAG, "SDK initialized, consent $consent, configuration $configuration")
    }

    /** Datadog.stopInstance(): the SDK forgets its configuration, user, account and attributes. */
    @JvmStatic
    fun stopInstance() {
        synchronized(lock) {
            initialized = false
            configuration = emptyMap()
            consent = TrackingConsent.PENDING
            user = null
            account = null
            attributes.clear()
            sessionId = null
        }
    }

    fun setTrackingConsent(consent: TrackingConsent) {
        this.consent = consent
        Log.i(TAG, "Tracking consent $consent")
    }

    fun setUserInfo(id: String?, name: String?, email: String?, extraInfo: Map<String, Any?>) {
        user = UserInfo(id, name, email, extraInfo)
    }

    /** Adds to the user's extra info; without a user, to an anonymous one. */
    fun addUserProperties(extraInfo: Map<String, Any?>) = synchronized(lock) {
        val current = user ?: UserInfo(null, null, null, emptyMap())
        user = current.copy(extraInfo = current.extraInfo + extraInfo)
    }

    fun clearUserInfo() {
        user = null
    }

    fun setAccountInfo(id: String, name: String?, extraInfo: Map<String, Any?>) {
        account = AccountInfo(id, name, extraInfo)
    }

    /** Adds to the account's extra info; without an account there is nothing to add to. */
    fun addAccountExtraInfo(extraInfo: Map<String, Any?>) = synchronized(lock) {
        val current = account
        if (current == null) {
            Log.w(TAG, "No account is set, extra info $extraInfo ignored")
        } else {
            account = current.copy(extraInfo = current.extraInfo + extraInfo)
        }
    }

    fun clearAccountInfo() {
        account = null
    }

    fun addAttribute(key: String, value: Any?) = synchronized(lock) { attributes[key] = value }

    fun removeAttribute(key: String) = synchronized(lock) { attributes.remove(key) }

    val globalAttributes: Map<String, Any?>
        get() = synchronized(lock) { LinkedHashMap(attributes) }

    /** Datadog.clearAllData(): the events not yet uploaded (here: all kept ones) are deleted. */
    fun clearAllData() {
        val count = synchronized(lock) { received.size.also { received.clear() } }
        Logger.clearSent()
        Log.i(TAG, "Cleared $count events")
    }

    /** The current RUM session; null until a RUM event starts one. */
    val rumSessionId: String?
        get() = synchronized(lock) { sessionId }

    /** RumMonitor.stopSession(): the next RUM event starts a new session. */
    fun stopRumSession() = synchronized(lock) { sessionId = null }

    /**
     * A feature hands an event to the SDK. Kept while the SDK is initialized (true); dropped with
     * a warning before that (false).
     */
    fun send(feature: String, type: String, name: String, attributes: Map<String, Any?>, timestampMs: Long): Boolean {
        val event = synchronized(lock) {
            // Events are kept whatever the consent; in Datadog's own SDK, NOT_GRANTED collects
            // nothing and PENDING keeps data on the device until consent is granted.
            if (!initialized) null else {
                // The session lasts until stopRumSession or stopInstance; Datadog's own RUM
                // sessions also end after 15 minutes without activity or 4 hours in all.
                val session = if (feature == "rum") sessionId ?: UUID.randomUUID().toString().also { sessionId = it } else null
                Event(feature, type, name, attributes, timestampMs, session, LinkedHashMap(this.attributes), user, account, consent)
                    .also { received.add(it) }
            }
        }
        if (event == null) {
            Log.w(TAG, "SDK not initialized, $feature $type '$name' dropped")
            return false
        }
        Log.i(TAG, "$feature $type '$name' $attributes")
        return true
    }

    /** Everything the features have sent, oldest first. */
    val sent: List<Event>
        get() = synchronized(lock) { received.toList() }

    fun clearSent() = synchronized(lock) { received.clear() }

    /** The SDK core as features see it; the "rum" feature takes telemetry while initialized. */
    object core : FeatureSdkCore {
        override val name: String = "default"

        override val timeProvider: TimeProvider = object : TimeProvider {
            override fun getDeviceTimestamp(): Long = System.currentTimeMillis()
        }

        /** The core's own diagnostics: written to logcat. */
        override val internalLogger: InternalLogger = object : InternalLogger {
            override fun log(
                level: InternalLogger.Level,
                targets: List<InternalLogger.Target>,
                messageBuilder: () -> String,
                throwable: Throwable?,
                onlyOnce: Boolean,
                additionalProperties: Map<String, Any?>?,
            ) = targets.forEach { logToTarget(level, it, messageBuilder, throwable, onlyOnce, additionalProperties) }

            override fun logToTarget(
                level: InternalLogger.Level,
                target: InternalLogger.Target,
                messageBuilder: () -> String,
                throwable: Throwable?,
                onlyOnce: Boolean,
                additionalProperties: Map<String, Any?>?,
            ) {
                Log.println(Log.VERBOSE + level.ordinal, TAG, messageBuilder() + (throwable?.let { "\n" + Log.getStackTraceString(it) } ?: ""))
            }
        }

        /**
         * Only "rum" is ever returned; Datadog's own core returns any registered feature by its
         * name, such as logs or tracing.
         */
        override fun getFeature(featureName: String): FeatureScope? =
            if (featureName == "rum" && initialized) rum else null

        private val rum = object : FeatureScope {
            override fun sendEvent(event: Any) {
                when (event) {
                    is TelemetryEvent.Metric -> telemetry("metric", event.message, event.additionalProperties, null)
                    is TelemetryEvent.Log.Debug -> telemetry("debug", event.message, event.additionalProperties, null)
                    is TelemetryEvent.Log.Error -> telemetry("error", event.message, event.additionalProperties, event.error)
                    else -> send("rum", event.javaClass.simpleName, event.toString(), emptyMap(), System.currentTimeMillis())
                }
            }
        }

        private fun telemetry(type: String, message: String, properties: Map<String, Any?>?, error: Throwable?) {
            val attributes = LinkedHashMap(properties.orEmpty())
            if (error != null) {
                attributes["error.kind"] = error.javaClass.name
                attributes["error.message"] = error.message
                attributes["error.stack"] = Log.getStackTraceString(error)
            }
            send("telemetry", type, message, attributes, System.currentTimeMillis())
        }
    }
}
