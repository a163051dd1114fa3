/*
 * Registers PackageCheckModule with Expo and exposes isPackageAvailable as a coroutine-backed
 * async function taking a PackageAvailabilityRequest. Each call is logged as started, delegated to
 * the subclass, then logged as succeeded before result.get() extracts the value returned to
 * JavaScript. An exception in either step is logged as failed and rethrown as the coded exception
 * of the subclass's module error. OnCreate runs onModuleCreate, where the subclass binds itself to
 * the registry.
 */
package app.packagecheck

import com.mirobex.reactnative.packagecheck.PackageAvailabilityRequest
import com.mirobex.reactnative.shared.IModuleError
import expo.modules.kotlin.functions.Coroutine
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition
import expo.modules.kotlin.modules.ModuleDefinitionData
import logging.AppLogger
import modulecall.ModuleDefinitionProvider
import modulecall.logModuleCallFailed
import modulecall.logModuleCallStarted
import modulecall.logModuleCallSucceeded

abstract class PackageCheckModuleBase : Module(), ModuleDefinitionProvider, PackageCheckSpec {

    open val eventNames: Array<String> = arrayOf()

    /**
     * Evaluated on each access; it throws IllegalArgumentException if RegistryHolder.current()
     * returns null, so a registry must be in place before onModuleCreate runs.
     */
    val registry
        get() = requireNotNull(RegistryHolder.current())

    override fun definition(): ModuleDefinitionData = ModuleDefinition {
        OnCreate {
            onModuleCreate()
        }
        Name("PackageCheckModule")
        Events(*eventNames)
        AsyncFunction("isPackageAvailable") Coroutine { request: PackageAvailabilityRequest ->
            val logger = AppLogger
            // Calls are logged on start, success and failure; failures are mapped to module errors
            val result = try {
                logModuleCallStarted(logger, "PackageCheckModule", "isPackageAvailable")
                isPackageAvailable(request)
            } catch (e: Exception) {
                logModuleCallFailed(logger, "PackageCheckModule", "isPackageAvailable", e)
                throw toModuleError(e).toCodedException()
            }
            try {
                logModuleCallSucceeded(logger, "PackageCheckModule", "isPackageAvailable")
                // Calling get inside this try means a failure while unwrapping the Either is
                // logged and mapped the same way as a failure of the call itself.
                result.get()
            } catch (e: Exception) {
                logModuleCallFailed(logger, "PackageCheckModule", "isPackageAvailable", e)
                throw toModuleError(e).toCodedException()
            }
        }
    }

    abstract fun toModuleError(exception: Exception): IModuleError
}
