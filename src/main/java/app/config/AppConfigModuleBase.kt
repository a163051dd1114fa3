/*
 * Exposes an async syncConfig call to JavaScript through an Expo module definition, wrapping it in
 * call logging and error mapping. Subclasses supply syncConfig, onModuleCreate and toModuleError,
 * and the OnCreate hook runs onModuleCreate. Each syncConfig call is logged as started, delegated,
 * then logged as succeeded. An exception from either phase is logged as failed and rethrown as the
 * coded exception of the subclass's module error.
 */
package app.config

import com.facebook.react.bridge.ReadableMap
import com.mirobex.reactnative.shared.IModuleError
import expo.modules.kotlin.functions.Coroutine
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition
import expo.modules.kotlin.modules.ModuleDefinitionData
import logging.AppLogger
import modulecall.ModuleDefinitionProvider
import modulecall.ValueSupplier
import modulecall.logModuleCallFailed
import modulecall.logModuleCallStarted
import modulecall.logModuleCallSucceeded

abstract class AppConfigModuleBase : Module(), ModuleDefinitionProvider, NativeAppConfigSpec {

    /**
     * Empty by default, so no events are declared unless a subclass overrides it; it is spread
     * into Events when the definition is built.
     */
    open val eventNames: Array<String> = arrayOf()

    /**
     * Looked up on every access; requireNotNull throws IllegalArgumentException when
     * RegistryHolder has no current registry.
     */
    val registry
        get() = requireNotNull(RegistryHolder.current())

    override fun definition(): ModuleDefinitionData = ModuleDefinition {
        OnCreate {
            onModuleCreate()
        }
        Name("NativeAppConfigModule")
        Events(*eventNames)
        AsyncFunction("syncConfig") Coroutine { config: ReadableMap ->
            val logger = AppLogger
            // Calls are logged on start, success and failure; failures are mapped to module errors
            val result: Any? = try {
                logModuleCallStarted(logger, "NativeAppConfigModule", "syncConfig")
                syncConfig(config)
            } catch (e: Exception) {
                logModuleCallFailed(logger, "NativeAppConfigModule", "syncConfig", e)
                throw toModuleError(e).toCodedException()
            }
            try {
                logModuleCallSucceeded(logger, "NativeAppConfigModule", "syncConfig")
                // A ValueSupplier result is resolved here, inside the second try, so a failure
                // while producing the value is logged and mapped like a call failure.
                if (result is ValueSupplier) result.get() else result
            } catch (e: Exception) {
                logModuleCallFailed(logger, "NativeAppConfigModule", "syncConfig", e)
                throw toModuleError(e).toCodedException()
            }
        }
    }

    abstract fun toModuleError(exception: Exception): IModuleError
}
