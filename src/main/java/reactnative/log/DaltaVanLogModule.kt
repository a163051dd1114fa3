/*
 * Acts as a LogSink that sends each LogEvent to JavaScript as the LogEvent module event, carrying
 * it as a Bundle. The initialize call points loggerHolder at this module and onUninitialize clears
 * it, so events reach the sink only between those two calls.
 */
package reactnative.log

import com.mirobex.reactnative.log.DaltaVanLogEvent
import com.mirobex.reactnative.shared.ModuleError
import daltavan.logging.LogEvent
import daltavan.logging.LogSink
import daltavan.logging.LogTargetAware

class DaltaVanLogModule : DaltaVanLogModuleBase(), LogRegistration, LogSink {
    private val eventKeys = DaltaVanLogEvent.entries.map { it.key }.toTypedArray()
    override fun createModuleError(exception: Exception): ModuleError = ModuleError(
        code = "E_GO_NATIVE_LOG_UNKNOWN_ERROR",
        message = exception.message,
    )

    /**
     * This must be assigned before initialize or onUninitialize runs, or the lateinit access
     * throws.
     */
    lateinit var loggerHolder: LogTargetAware

    override fun initialize() {
        loggerHolder.setTarget(this)
    }
    override fun registerListener() {
        registry.register(this)
    }

    override fun getEventKeys(): Array<String> = eventKeys

    override fun log(event: LogEvent) {
        sendEvent(DaltaVanLogEvent.LogEvent.key, event.toBundle())
    }

    override fun onUninitialize() {
        loggerHolder.setTarget(null)
    }

    companion object
}
