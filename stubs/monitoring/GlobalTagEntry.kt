// Stands in for the Datadog SDK's global RUM monitor (GlobalRumMonitor.get()), here only its
// global attributes: each tag added is kept and attached from then on.
package monitoring

class GlobalTagEntry private constructor() {
    private val tags = LinkedHashMap<String, Any?>()

    fun addTag(key: String, value: Any?) {
        synchronized(tags) { tags[key] = value }
    }

    val attributes: Map<String, Any?>
        get() = synchronized(tags) { tags.toMap() }

    companion object {
        private val monitor = GlobalTagEntry()

        @JvmStatic
        fun get(): GlobalTagEntry = monitor
    }
}
