// Stands in for the Datadog SDK's global RUM monitor (com.datadog.android.rum.GlobalRumMonitor, an
// AAR), here only its global attributes: each attribute added is kept and attached from then on.
package com.datadog.android.rum

object GlobalRumMonitor {
    private val monitor = RumMonitor()

    @JvmStatic
    fun get(): RumMonitor = monitor
}

/** The RUM monitor's global attributes. */
class RumMonitor internal constructor() {
    private val attributes = LinkedHashMap<String, Any?>()

    fun addAttribute(key: String, value: Any?) {
        synchronized(attributes) { attributes[key] = value }
    }

    fun getAttributes(): Map<String, Any?> = synchronized(attributes) { attributes.toMap() }
}
