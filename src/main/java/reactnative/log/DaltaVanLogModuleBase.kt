/*
 * Builds the Expo module definition by hand. It names the module, declares the events from
 * getEventKeys, runs registerListener when the module is created, and exposes the synchronous
 * functions initialize and uninitialize. Each function runs inside
 * ModuleCallLogger.executeWithLogging, whose errorMapper turns a failure into the coded exception
 * built by the subclass's createModuleError.
 */
package reactnative.log

import com.mirobex.reactnative.shared.IModuleError
import logging.AppLogger
import modulecall.ModuleCallLogger
import modulecall.ModuleDefinitionProvider
import expo.modules.kotlin.events.BasicEventListener
import expo.modules.kotlin.events.EventName
import androidx.tracing.Trace
import expo.modules.kotlin.functions.SyncFunctionComponent
import expo.modules.kotlin.types.AnyType
import expo.modules.kotlin.types.ReturnType
import expo.modules.kotlin.types.ReturnTypeProvider
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinitionBuilder
import expo.modules.kotlin.modules.ModuleDefinitionData

abstract class DaltaVanLogModuleBase : Module(), ModuleDefinitionProvider, LogRegistration {
    private val defaultEventKeys = emptyArray<String>()

    /**
     * Each call builds a fresh definition between the Trace section open and close calls.
     */
    override fun definition(): ModuleDefinitionData {
        val traceName = "${javaClass}.ModuleDefinition"
        Trace.beginSection("[ExpoModulesCore] $traceName")
        try {
            val builder = ModuleDefinitionBuilder(this)
            // On MODULE_CREATE the listener calls registerListener, which subclasses use to join
            // the shared registry.
            builder.eventListeners()[EventName.MODULE_CREATE] = BasicEventListener(EventName.MODULE_CREATE) {
                registerListener()
            }

            builder.Name("DaltaVanLogModule")
            // Spreads the key array into the vararg event names. The default array is empty, so no
            // events are declared unless a subclass overrides getEventKeys.
            builder.Events(*getEventKeys())

            // Return type descriptors are cached per class and created on first use
            val returnTypes = ReturnTypeProvider.instance
            // A ReturnType is looked up under Any::class and stored on first use, so later
            // definition calls reuse the same instance.
            var initializeReturnType = returnTypes.types[Any::class] as ReturnType?
            if (initializeReturnType == null) {
                initializeReturnType = ReturnType(Any::class)
                returnTypes.types[Any::class] = initializeReturnType
            }
            builder.syncFunctions()["initialize"] = SyncFunctionComponent("initialize", emptyArray<AnyType>(), initializeReturnType) {
                ModuleCallLogger.executeWithLogging(
                    logger = AppLogger,
                    moduleName = "DaltaVanLogModule",
                    functionName = "initialize",
                    action = { initialize() },
                    errorMapper = { error -> createModuleError(error).toCodedException() },
                )
            }

            // This lookup normally finds the entry stored just above for Any::class, so the
            // creation branch is skipped.
            var uninitializeReturnType = returnTypes.types[Any::class] as ReturnType?
            if (uninitializeReturnType == null) {
                uninitializeReturnType = ReturnType(Any::class)
                returnTypes.types[Any::class] = uninitializeReturnType
            }
            builder.syncFunctions()["uninitialize"] = SyncFunctionComponent("uninitialize", emptyArray<AnyType>(), uninitializeReturnType) {
                ModuleCallLogger.executeWithLogging(
                    logger = AppLogger,
                    moduleName = "DaltaVanLogModule",
                    functionName = "uninitialize",
                    action = { onUninitialize() },
                    errorMapper = { error -> createModuleError(error).toCodedException() },
                )
            }

            return builder.build()
        } finally {
            // Runs even when building throws, so every beginSection is matched by an endSection.
            Trace.endSection()
        }
    }

    /**
     * This is read again on every access, and requireNotNull throws IllegalArgumentException if no
     * shared registry exists.
     */
    val registry: LogSinkHub
        get() = requireNotNull(LogSinkRegistry.getShared())

    open fun getEventKeys(): Array<String> = defaultEventKeys

    abstract fun createModuleError(exception: Exception): IModuleError
}
