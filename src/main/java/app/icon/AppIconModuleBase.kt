/*
 * Exposes four app-icon operations to the Expo module system under the name "AppIconModule", each
 * registered as a coroutine async function that calls the same-named method on this class. Every
 * call runs the same sequence: log the start, invoke the method, log success, unwrap a
 * ValueSupplier result, and return it. Any exception is logged, converted by the subclass's
 * mapToModuleError, and rethrown as a coded exception. Subclasses must supply that mapping and may
 * override getEventNames to declare events.
 */
package app.icon

import com.mirobex.reactnative.shared.IModuleError
import expo.modules.kotlin.functions.Coroutine
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition
import logging.AppLogger
import modulecall.ModuleCallLogger
import modulecall.ModuleDefinitionProvider
import modulecall.ValueSupplier

/**
 * mapToModuleError is the only abstract member declared here, so it decides what error every
 * bridged call reports to JavaScript.
 */
abstract class AppIconModuleBase : Module(), ModuleDefinitionProvider, AppIconModuleApi {

    private val eventNames: Array<String> = emptyArray()

    /**
     * Gets the injector registered in [AppIconInjectorHolder].
     */
    fun getInjector(): AppIconInjector {
        // Throws IllegalArgumentException when AppIconInjectorHolder has no injector registered, rather than
        // returning null.
        return requireNotNull(AppIconInjectorHolder.getInjector())
    }

    override fun definition() = ModuleDefinition {

        OnCreate {
            onCreate()
        }

        Name("AppIconModule")

        // Falls back to the empty eventNames array, so no events are declared unless a
        // subclass overrides getEventNames.
        Events(*getEventNames())

        AsyncFunction("supportsAlternateIcons") Coroutine { ->
            val methodName = "supportsAlternateIcons"
            val moduleName = "AppIconModule"

            try {
                ModuleCallLogger.logStart(AppLogger, moduleName, methodName)
                // Typing the result as Any? lets plain values and ValueSupplier wrappers take the
                // same path.
                val result: Any? = supportsAlternateIcons()
                // Success is logged before the supplier is unwrapped, so if get() throws, the call
                // logs both success and an error.
                ModuleCallLogger.logSuccess(AppLogger, moduleName, methodName)
                // Supplied values are unwrapped before they are handed back
                if (result is ValueSupplier) result.get() else result
            } catch (e: Exception) {
                // The original exception is logged before mapping, so it is still recorded if the
                // mapped error hides its details.
                ModuleCallLogger.logError(AppLogger, moduleName, methodName, e)
                throw mapToModuleError(e).toCodedException()
            }
        }

        // Follows the same log, invoke, unwrap and map sequence as supportsAlternateIcons.
        AsyncFunction("getAvailableIcons") Coroutine { ->
            val methodName = "getAvailableIcons"
            val moduleName = "AppIconModule"

            try {
                ModuleCallLogger.logStart(AppLogger, moduleName, methodName)
                val result: Any? = getAvailableIcons()
                ModuleCallLogger.logSuccess(AppLogger, moduleName, methodName)
                if (result is ValueSupplier) result.get() else result
            } catch (e: Exception) {
                ModuleCallLogger.logError(AppLogger, moduleName, methodName, e)
                throw mapToModuleError(e).toCodedException()
            }
        }

        // Follows the same log, invoke, unwrap and map sequence as supportsAlternateIcons.
        AsyncFunction("getCurrentIcon") Coroutine { ->
            val methodName = "getCurrentIcon"
            val moduleName = "AppIconModule"

            try {
                ModuleCallLogger.logStart(AppLogger, moduleName, methodName)
                val result: Any? = getCurrentIcon()
                ModuleCallLogger.logSuccess(AppLogger, moduleName, methodName)
                if (result is ValueSupplier) result.get() else result
            } catch (e: Exception) {
                ModuleCallLogger.logError(AppLogger, moduleName, methodName, e)
                throw mapToModuleError(e).toCodedException()
            }
        }

        // The single JavaScript argument is bound as iconName and passed unchanged to
        // setAlternativeIcon.
        AsyncFunction("setAlternativeIcon") Coroutine { iconName: String ->
            val methodName = "setAlternativeIcon"
            val moduleName = "AppIconModule"

            try {
                ModuleCallLogger.logStart(AppLogger, moduleName, methodName)
                val result: Any? = setAlternativeIcon(iconName)
                ModuleCallLogger.logSuccess(AppLogger, moduleName, methodName)
                if (result is ValueSupplier) result.get() else result
            } catch (e: Exception) {
                ModuleCallLogger.logError(AppLogger, moduleName, methodName, e)
                throw mapToModuleError(e).toCodedException()
            }
        }
    }

    /**
     * Called while the definition is built, so an override's names are fixed at that point.
     */
    open fun getEventNames(): Array<String> = eventNames

    /**
     * Maps an exception thrown by a module call to an [IModuleError].
     */
    abstract fun mapToModuleError(exception: Exception): IModuleError
}
