// Stands in for the Datadog SDK's `Logger` (minified og.a) and its Builder (og.a.a). Datadog's
// intake cannot be had: every entry a logger is sent is kept in `sent` (in order) and written to
// logcat under the logger's name.
package og

import android.util.Log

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

    private fun keep(priority: Int, message: String, throwable: Throwable?, attributes: Map<String, Any?>) {
        val entry = Entry(
            name, service, priority, message, throwable, attributes,
            synchronized(loggerAttributes) { loggerAttributes.toMap() },
        )
        synchronized(received) { received.add(entry) }
        val text = if (attributes.isEmpty()) message else "$message $attributes"
        Log.println(priority, name, if (throwable == null) text else text + "\n" + Log.getStackTraceString(throwable))
    }

    companion object {
        private val received = mutableListOf<Entry>()

        /** Everything every logger has been sent, oldest first. */
        val sent: List<Entry>
            get() = synchronized(received) { received.toList() }

        fun clearSent() = synchronized(received) { received.clear() }
    }
}
