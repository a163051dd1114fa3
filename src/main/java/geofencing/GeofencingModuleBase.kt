package geofencing

import modulecall.ModuleCallLogger
import modulecall.ModuleDefinitionProvider
import com.mirobex.reactnative.geofencing.GeofencingTask
import com.mirobex.reactnative.shared.IModuleError
import expo.modules.kotlin.functions.Coroutine
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition
import logging.AppLogger

/**
 * Base class for the GeofencingModule covering Expo module definitions and module-specific functionality.
 */
abstract class GeofencingModuleBase : Module(), ModuleDefinitionProvider, GeofencingTaskExecutor {

    open val extraNames = emptyArray<String>()

    override fun definition() = ModuleDefinition {
        Name("GeofencingModule")
        // Event names come from extraNames; subclasses override it to declare events,
        // and the default declares none.
        Events(*extraNames)

        OnCreate {
            onModuleCreate()
        }

        AsyncFunction("debugExecuteGeofencingTask") Coroutine { task: GeofencingTask ->
            val moduleName = "GeofencingModule"
            val functionName = "debugExecuteGeofencingTask"

            try {
                ModuleCallLogger.logStart(AppLogger, moduleName, functionName)
                val result = executeTask(task)
                ModuleCallLogger.logComplete(AppLogger, moduleName, functionName)
                // result.get() unwraps the Either. Any exception from it or from executeTask is
                // mapped by toModuleError and rethrown as a coded exception to the caller.
                result.get()
            } catch (e: Exception) {
                ModuleCallLogger.logError(AppLogger, moduleName, functionName, e)
                throw toModuleError(e).toCodedException()
            }
        }
    }

    /**
     * Throws IllegalArgumentException if the registry holds no instance.
     */
    fun requireHandler() = requireNotNull(ModuleRegistry.instance.get())
    
    /**
     * Must be implemented by subclasses to convert generic exceptions to module-specific errors.
     */
    abstract override fun toModuleError(exception: Exception): IModuleError
}
