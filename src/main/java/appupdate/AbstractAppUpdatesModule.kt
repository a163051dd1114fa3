package appupdate

import com.mirobex.reactnative.appupdates.AppUpdateAvailabilityRequest
import com.mirobex.reactnative.shared.IModuleError
import expo.modules.kotlin.functions.Coroutine
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition
import expo.modules.kotlin.modules.ModuleDefinitionData
import logging.AppLogger
import logger.ModuleSpan
import modulecall.ModuleDefinitionProvider
import modulecall.logComplete
import modulecall.logError
import modulecall.logStart

/**
 * Subclasses supply isUpdateAvailable, launchNativeUpdate and toModuleError; this class only wires
 * them into the module with logging.
 */
internal abstract class AbstractAppUpdatesModule :
    Module(),
    ModuleDefinitionProvider,
    AppUpdatesApi {

    /**
     * Event names passed to the module definition. Empty unless a subclass overrides it.
     */
    open val exportedEvents: Array<String> = arrayOf()

    override fun definition(): ModuleDefinitionData = ModuleDefinition {
        OnCreate {
            onModuleCreate()
        }

        Name("AppUpdatesModule")

        // An empty array declares no events.
        Events(exportedEvents)

        // Each native call is logged on start, on completion and on failure; failures are rethrown as coded errors.
        AsyncFunction("isUpdateAvailable") Coroutine { request: AppUpdateAvailabilityRequest ->
            val moduleName = "AppUpdatesModule"
            val methodName = "isUpdateAvailable"
            val logger: ModuleSpan = AppLogger
            try {
                logger.logStart(moduleName, methodName)
                val result = isUpdateAvailable(request)
                // Reached only when the call returns without throwing, so a failed call logs an
                // error and never a completion.
                logger.logComplete(moduleName, methodName)
                // A null result resolves the call with null; otherwise the supplier's value is
                // returned.
                result?.get()
            } catch (e: Exception) {
                // The original exception is logged before it is mapped, so the recorded cause is
                // the unmapped one.
                logger.logError(moduleName, methodName, e)
                throw toModuleError(e).toCodedException()
            }
        }

        AsyncFunction("launchNativeUpdate") Coroutine { ->
            val moduleName = "AppUpdatesModule"
            val methodName = "launchNativeUpdate"
            val logger: ModuleSpan = AppLogger
            try {
                logger.logStart(moduleName, methodName)
                val result = launchNativeUpdate()
                logger.logComplete(moduleName, methodName)
                result?.get()
            } catch (e: Exception) {
                logger.logError(moduleName, methodName, e)
                throw toModuleError(e).toCodedException()
            }
        }
    }

    /**
     * Returns the current app update context, failing when none has been set.
     */
    fun requireAppContext(): AppUpdateContext = AppUpdateContextHolder.context ?: throw IllegalArgumentException("Required value was null.")

    /**
     * Maps an exception thrown by a native call to the module error that is rethrown to the caller.
     */
    abstract fun toModuleError(exception: Exception): IModuleError
}
