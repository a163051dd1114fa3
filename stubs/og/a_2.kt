// Stands in for the Datadog SDK's `Logger` (minified og.a) and its Builder (og.a.a). Datadog's
// intake cannot be had: every entry a logger is sent while the SDK (ie.b_2) is initialized is kept
// in `sent` (in order), with the SDK's global attributes, user, account and consent of that moment,
// and written to logcat under the logger's name.
package og

import android.util.Log
import ie.b_2

class a_2 private constructor(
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
        val user: b_2.UserInfo? = null,
        val account: b_2.AccountInfo? = null,
        val consent: b_2.TrackingConsent = b_2.TrackingConsent.GRANTED,
    )

    private val loggerAttributes = LinkedHashMap<String, Any?>()

    /** Logger.Builder. */
    class a_3 {
        private var name = "Datadog"
        private var service: String? = null
        private var networkInfoEnabled = false
        private var logcatLogsEnabled = true

        /** setNetworkInfoEnabled. */
        fun h(enabled: Boolean): a_3 = apply { networkInfoEnabled = enabled }

        /** setLogcatLogsEnabled. */
        fun f(enabled: Boolean): a_3 = apply { logcatLogsEnabled = enabled }

        /** setService. */
        fun i(service: String): a_3 = apply { this.service = service }

        /** setName. */
        fun g(name: String): a_3 = apply { this.name = name }

        /** build. */
        fun a(): a_2 = a_2(name, service, networkInfoEnabled, logcatLogsEnabled)
    }

    /** addAttribute: attached to every later entry of this logger. */
    fun a(key: String, value: Any?) {
        synchronized(loggerAttributes) { loggerAttributes[key] = value }
    }

    /** log(priority, message, throwable, attributes). */
    fun m(priority: Int, message: String, throwable: Throwable?, attributes: Map<String, Any?>) =
        keep(priority, message, throwable, attributes)

    /** e(message, throwable, attributes). */
    fun d(message: String, throwable: Throwable?, attributes: Map<String, Any?>) =
        keep(Log.ERROR, message, throwable, attributes)

    /** i(message, throwable, attributes). */
    fun b(message: String, throwable: Throwable?, attributes: Map<String, Any?>) =
        keep(Log.INFO, message, throwable, attributes)

    /** log(priority, message, errorKind, errorMessage, errorStacktrace, attributes). */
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
        if (!b_2.r()) {
            Log.w(name, "SDK not initialized, log '$message' dropped")
            return
        }
        val entry = Entry(
            name, service, priority, message, throwable, attributes,
            synchronized(loggerAttributes) { loggerAttributes.toMap() },
            errorKind, errorMessage, errorStack, b_2.globalAttributes, b_2.user, b_2.account, b_2.consent,
        )
        synchronized(received) { received.add(entry) }
        val text = if (attributes.isEmpty()) message else "$message $attributes"
        val error = throwable?.let { Log.getStackTraceString(it) }
            ?: listOfNotNull(listOfNotNull(errorKind, errorMessage).joinToString(": ").ifEmpty { null }, errorStack)
                .joinToString("\n").ifEmpty { null }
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
