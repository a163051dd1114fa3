/*
 * Exposes an Expo native module named "SyviDorStorageModule" with three async JS functions,
 * initialize, uninitialize and popNotifications, each of which calls the matching suspend method
 * that a subclass implements. Every call follows the same path: log the start through AppLogger,
 * await the subclass method, log completion, then unwrap a ValueSupplier result with get() or
 * return the result as is. Any Exception along that path is logged as an error and rethrown as a
 * coded exception built from the subclass's toModuleError. The module's creation is forwarded to
 * onCreate, and moduleRegistry fails with requireNotNull while
 * SyviDorStorageComponentHolder.component is still null.
 */
package syvidor

import com.mirobex.reactnative.backgroundnotificationsstorage.InitializationParams
import com.mirobex.reactnative.backgroundnotificationsstorage.UninitializationParams
import com.mirobex.reactnative.shared.IModuleError
import expo.modules.kotlin.functions.Coroutine
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition
import logging.AppLogger
import modulecall.ModuleDefinitionProvider
import modulecall.ValueSupplier
import modulecall.logModuleCallComplete
import modulecall.logModuleCallError
import modulecall.logModuleCallStart

abstract class BaseStorageModule : Module(), ModuleDefinitionProvider, SyviDorStorageSpec {

    open val eventNames: Array<String> = arrayOf()

    override fun definition() = ModuleDefinition {
        // Forwards the module's creation to the subclass, which is where SyviDorStorageModule
        // injects the fields its functions depend on.
        OnCreate {
            this@BaseStorageModule.onCreate()
        }

        Name("SyviDorStorageModule")

        // Declares no events unless a subclass overrides eventNames.
        Events(*eventNames)

        // Coroutine lets the block call the suspend spec method, with Expo converting the JS
        // argument into InitializationParams.
        AsyncFunction("initialize") Coroutine { params: InitializationParams ->
            try {
                logModuleCallStart(AppLogger, "SyviDorStorageModule", "initialize")
                val result: Any = this@BaseStorageModule.initialize(params)
                logModuleCallComplete(AppLogger, "SyviDorStorageModule", "initialize")
                // The ValueSupplier is resolved after the completion log, so if get() throws, the
                // catch block logs an error even though completion was already logged.
                if (result is ValueSupplier) result.get() else result
            } catch (e: Exception) {
                logModuleCallError(AppLogger, "SyviDorStorageModule", "initialize", e)
                // The subclass decides the error code and message that JS receives, instead of the
                // raw exception.
                throw toModuleError(e).toCodedException()
            }
        }

        AsyncFunction("uninitialize") Coroutine { params: UninitializationParams ->
            try {
                logModuleCallStart(AppLogger, "SyviDorStorageModule", "uninitialize")
                val result: Any = this@BaseStorageModule.uninitialize(params)
                logModuleCallComplete(AppLogger, "SyviDorStorageModule", "uninitialize")
                if (result is ValueSupplier) result.get() else result
            } catch (e: Exception) {
                logModuleCallError(AppLogger, "SyviDorStorageModule", "uninitialize", e)
                throw toModuleError(e).toCodedException()
            }
        }

        // Takes no arguments from JS but otherwise follows the same logging, unwrapping and error
        // path as initialize.
        AsyncFunction("popNotifications") Coroutine { ->
            try {
                logModuleCallStart(AppLogger, "SyviDorStorageModule", "popNotifications")
                val result: Any = this@BaseStorageModule.popNotifications()
                logModuleCallComplete(AppLogger, "SyviDorStorageModule", "popNotifications")
                if (result is ValueSupplier) result.get() else result
            } catch (e: Exception) {
                logModuleCallError(AppLogger, "SyviDorStorageModule", "popNotifications", e)
                throw toModuleError(e).toCodedException()
            }
        }
    }

    /**
     * Dependency-injection component of this module.
     */
    val moduleRegistry: SyviDorStorageComponent
        get() = requireNotNull(SyviDorStorageComponentHolder.component)

    /**
     * Transforms an exception into a module error.
     */
    abstract fun toModuleError(exception: Exception): IModuleError
}
