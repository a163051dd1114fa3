// Stands in for the Datadog SDK's `com.datadog.android.log.Logger` and its Builder. Datadog's
// intake cannot be had: every entry a logger is sent while the SDK (Datadog) is initialized is kept
// in `sent` (in order), with the SDK's global attributes, user, account and consent of that moment,
// and written to logcat under the logger's name.
package com.datadog.android.log

import android.util.Log
import com.datadog.android.Datadog
import com.datadog.android.privacy.TrackingConsent

class Logger private constructor(
    val name: String,
    val service: String?,
    val networkInfoEnabled: Boolean,
    val logcatLogsEnabled: Boolean,
) {
    /** One entry as the intake would receive it. */
    data class Entry(
        val loggerName: String,
        val service: String?,
        val priority: Int,
        val message: String,
        val throwable: Throwable?,
        val attributes: Map<String, Any?>,
        val loggerAttributes: Map<String, Any?>,
        val errorKind: String? = null,
        val errorMessage: String? = null,
        val errorStack: String? = null,
        val globalAttributes: Map<String, Any?> = emptyMap(),
        val user: Datadog.UserInfo? = null,
        val account: Datadog.AccountInfo? = null,
        val consent: TrackingConsent = TrackingConsent.GRANTED,
    )

    private val loggerAttributes = LinkedHashMap<String, Any?>()

    class Builder {
        private var name = "Datadog"
        private var service: String? = null
        private var networkInfoEnabled = false
        private var logcatLogsEnabled = true

        fun setNetworkInfoEnabled(enabled: Boolean): Builder = apply { networkInfoEnabled = enabled }

        fun setLogcatLogsEnabled(enabled: Boolean): Builder = apply { logcatLogsEnabled = enabled }

        fun setService(service: String): Builder = apply { this.service = service }

        fun setName(name: String): Builder = apply { this.name = name }

        fun build(): Logger = Logger(name, service, networkInfoEnabled, logcatLogsEnabled)
    }

    /** Attached to every later entry of this logger. */
    fun addAttribute(key: String, value: Any?) {
        synchronized(loggerAttributes) { loggerAttributes[key] = value }
    }

    fun log(priority: Int, message: String, throwable: Throwable?, attributes: Map<String, Any?>) =
        keep(priority, message, throwable, attributes)

    fun e(message: String, throwable: Throwable?, attributes: Map<String, Any?>) =
        keep(Log.ERROR, message, throwable, attributes)

    fun i(message: String, throwable: Throwable?, attributes: Map<String, Any?>) =
        keep(Log.INFO, message, throwable, attributes)

    fun log(
        priority: Int,
        message: String,
        errorKind: String?,
        errorMessage: String?,
        errorStacktrace: String?,
        attributes: Map<String, Any?>,
    ) = keep(priority, message, null, attributes, errorKind, errorMessage, errorStacktrace)

    private fun keep(
        priority: Int,
        message: String,
        throwable: Throwable?,
        attributes: Map<String, Any?>,
        errorKind: String? = null,
        errorMessage: String? = null,
        errorStack: String? = null,
    ) {
        if (!Datadog.isInitialized()) {
            Log.w(name, "SDK not initialized, log '$message' dropped")
            return
        }
        // networkInfoEnabled is never read, so entries carry no network details, which Datadog's
        // own logger adds when it is set.
        val entry = Entry(
            name, service, priority, message, throwable, attributes,
            synchronized(loggerAttributes) { loggerAttributes.toMap() },
            errorKind, errorMessage, errorStack, Datadog.globalAttributes, Datadog.user, Datadog.account, Datadog.consent,
        )
        synchronized(received) { received.add(entry) }
        val text = if (attributes.isEmpty()) message else "$message $attributes"
        val error = throwable?.let { Log.getStackTraceString(it) }
            ?: listOfNotNull(listOfNotNull(errorKind, errorMessage).joinToString(": ").ifEmpty { null }, errorStack)
                .joinToString("\n").ifEmpty { null }
        // Written to logcat even when logcatLogsEnabled is false, which in Datadog's own logger
        // turns logcat output off.
        Log.println(priority, name, if (error == null) text else text + "\n" + error)
    }

    companion object {
        private val received = mutableListOf<Entry>()

        /** Everything every logger has been sent, oldest first. */
        val sent: List<Entry>
            get() = synchronized(received) { received.toList() }

        fun clearSent() = synchronized(received) { received.clear() }
    }
}
