/*
 * Builds the native module definition that exposes the three scan operations to JavaScript as
 * scanBarcodeDocument, scanOneSidedDocument and scanTwoSidedDocument. Each one is a coroutine
 * function with no arguments. It logs the start, awaits the matching suspend operation, logs
 * completion and returns the Either's get() result. An exception thrown inside that sequence is
 * logged and rethrown as a coded exception built from the subclass's toModuleError. A
 * MODULE_CREATE lifecycle listener calls register, and the whole build is bracketed by
 * ExpoModulesCoreLogger start and complete calls.
 */
package app.lanvetec

import com.mirobex.reactnative.shared.IModuleError
import functions.CoroutineFunction
import lifecycle.LifecycleEvent
import lifecycle.LifecycleListener
import logging.AppLogger
import modulecall.ModuleDefinitionProvider
import modulecall.logComplete
import modulecall.logError
import modulecall.logStart
import modules.NativeModule
import modules.NativeModuleDefinition
import modules.NativeModuleDefinitionBuilder
import tracing.ExpoModulesCoreLogger
import types.ArgumentType

abstract class LanvetecModuleBase : NativeModule(), ModuleDefinitionProvider, LanvetecOperations {
    /**
     * Event names passed to events() when the definition is built. The default is empty, so no
     * events are declared unless a subclass overrides this.
     */
    open val extraNames: Array<String> = arrayOf()

    /**
     * Subclasses turn exceptions thrown by the bridged functions into module errors that can
     * produce coded exceptions.
     */
    abstract fun toModuleError(exception: Exception): IModuleError

    /**
     * Throws IllegalArgumentException when the holder has no current registry.
     */
    fun getRegistry(): ModuleRegistry {
        return ModuleRegistryHolder.instance.current()
            ?: throw IllegalArgumentException("Required value was null.")
    }

    override fun createDefinition(): NativeModuleDefinition =
        javaClass.toString().let {
            "$it.ModuleDefinition".also {
                // The label is the class's toString() plus ".ModuleDefinition". The following let
                // discards it, so it only appears in the log.
                ExpoModulesCoreLogger.logStart("[ExpoModulesCore] $it")
            }
        }.let { _ ->
            try {
                // The listener makes register() run when the module receives MODULE_CREATE, not
                // when the definition is built.
                NativeModuleDefinitionBuilder(this).apply {
                    eventListeners().put(
                    LifecycleEvent.MODULE_CREATE,
                    LifecycleListener(
                    LifecycleEvent.MODULE_CREATE,
                    {
                        register()
                    }
                )
                )

                name("LanvetecModule")
                events(*extraNames)
                function("scanBarcodeDocument").let {
                    it.attach(
                    CoroutineFunction(
                    it.functionName(),
                    emptyArray<ArgumentType>(),
                    { _, _ ->
                        AppLogger.instance.apply {
                            try {
                                logStart("LanvetecModule", "scanBarcodeDocument")
                                // logComplete runs as soon as scanBarcode returns. It runs for
                                // failures too, because scanBarcode returns those as values. The
                                // caller receives whatever get() yields for that Either.
                                return@CoroutineFunction scanBarcode().also {
                                    logComplete("LanvetecModule", "scanBarcodeDocument")
                                }?.get()
                            } catch (e: Exception) {
                                logError("LanvetecModule", "scanBarcodeDocument", e)
                                // Reached only when something inside the try throws, including
                                // get(). The error is logged before it is converted and rethrown.
                                throw toModuleError(e).toCodedException()
                            }
                        }
                    }
                )
                )
                }
                function("scanOneSidedDocument").let {
                    it.attach(
                    CoroutineFunction(
                    it.functionName(),
                    emptyArray<ArgumentType>(),
                    { _, _ ->
                        AppLogger.instance.apply {
                            try {
                                logStart("LanvetecModule", "scanOneSidedDocument")
                                // Same wrapper as scanBarcodeDocument, applied to scanOneSided.
                                return@CoroutineFunction scanOneSided().also {
                                    logComplete("LanvetecModule", "scanOneSidedDocument")
                                }?.get()
                            } catch (e: Exception) {
                                logError("LanvetecModule", "scanOneSidedDocument", e)
                                throw toModuleError(e).toCodedException()
                            }
                        }
                    }
                )
                )
                }
                function("scanTwoSidedDocument").let {
                    it.attach(
                    CoroutineFunction(
                    it.functionName(),
                    emptyArray<ArgumentType>(),
                    { _, _ ->
                        AppLogger.instance.apply {
                            try {
                                logStart("LanvetecModule", "scanTwoSidedDocument")
                                // Same wrapper as scanBarcodeDocument, applied to scanTwoSided.
                                return@CoroutineFunction scanTwoSided().also {
                                    logComplete("LanvetecModule", "scanTwoSidedDocument")
                                }?.get()
                            } catch (e: Exception) {
                                logError("LanvetecModule", "scanTwoSidedDocument", e)
                                throw toModuleError(e).toCodedException()
                            }
                        }
                    }
                )
                )
                }
            }.build()
            } finally {
                // Runs even if building the definition throws, so every logStart above is paired
                // with a logComplete.
                ExpoModulesCoreLogger.logComplete()
            }
        }
}
