package app.norrelia

import com.mirobex.reactnative.shared.IModuleError
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinitionBuilder
import expo.modules.kotlin.modules.ModuleDefinitionData
import logging.AppLogger
import modulecall.LoggedModule
import modulecall.ModuleDefinitionProvider
import modulecall.ModuleCallLogger
import modulecall.ValueSupplier
import expo.modules.kotlin.events.BasicEventListener
import expo.modules.kotlin.events.EventName
import androidx.tracing.Trace
import expo.modules.kotlin.functions.SuspendFunctionComponent
import expo.modules.kotlin.types.AnyType

/**
 * Base version of the NorreLia Expo Module
 *
 * Builds the module definition and wraps the getNorreLiaState call with logging and
 * error mapping.
 */
abstract class NorreLiaModuleBase : Module(), LoggedModule, ModuleDefinitionProvider {

    /**
     * Names passed to the module definition builder, empty unless overridden
     */
    open val dependencies: Array<String> = arrayOf()

    // Injector that fills in this module's dependencies; it has to be registered beforehand
    internal val injector: NorreLiaInjector
        get() = requireNotNull(NorreLiaInjectorHolder.injector)

    override fun definition(): ModuleDefinitionData {
        // Used only for the label passed just below.
        val moduleName = javaClass.toString() + ".ModuleDefinition"
        Trace.beginSection("[ExpoModulesCore] $moduleName")
        try {
            val builder = ModuleDefinitionBuilder(this)
            val createEvent = EventName.MODULE_CREATE
            // register() is bound to MODULE_CREATE, and injector uses requireNotNull, so the
            // injector must be set before the module is created.
            builder.eventListeners()[createEvent] = BasicEventListener(createEvent) { register() }
            builder.Name("NorreLiaModule")
            builder.Events(dependencies)
            val functionBuilder = builder.AsyncFunction("getNorreLiaState")
            functionBuilder.setComponent(
                SuspendFunctionComponent(functionBuilder.name(), arrayOf<AnyType>()) { _ ->
                    try {
                        ModuleCallLogger.logStart(AppLogger, "NorreLiaModule", "getNorreLiaState")
                        val result: Any = getNorreLiaStateAsync()
                        // Reached only when the call returns; any exception skips this and is
                        // logged as an error instead.
                        ModuleCallLogger.logSuccess(AppLogger, "NorreLiaModule", "getNorreLiaState")
                        // A ValueSupplier result is unwrapped so callers get its value, not the
                        // wrapper.
                        if (result is ValueSupplier) result.get() else result
                    } catch (e: Exception) {
                        ModuleCallLogger.logError(AppLogger, "NorreLiaModule", "getNorreLiaState", e)
                        // Rethrown as a coded exception so the caller receives the code from
                        // toModuleError.
                        throw toModuleError(e).toCodedException()
                    }
                }
            )

            return builder.build()
        } finally {
            // Paired with the call before try, so it also runs when building the definition
            // throws.
            Trace.endSection()
        }
    }

    abstract fun toModuleError(exception: Exception) : IModuleError
}
