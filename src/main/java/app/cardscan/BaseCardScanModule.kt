/*
 * Builds the Expo module definition for the card scanner: a create-event hook that runs
 * onCreateModule, the module name, and two async functions, scan and isSupportedAsync, backed by
 * the abstract operations. Both functions share one wrapper. It logs the start, calls the
 * operation, logs completion and unwraps a ValueSupplier result. Any Exception is logged and
 * rethrown as the coded form of the subclass's toModuleError. The whole build runs inside one
 * trace section.
 */
package app.cardscan

import com.mirobex.reactnative.shared.IModuleError
import kotlinx.coroutines.CoroutineScope
import logging.AppLogger
import modulecall.ModuleCallLogger
import modulecall.ModuleDefinitionProvider
import modulecall.ValueSupplier
import expo.modules.kotlin.events.BasicEventListener
import expo.modules.kotlin.events.EventName
import androidx.tracing.Trace
import expo.modules.kotlin.functions.SuspendFunctionComponent
import expo.modules.kotlin.types.AnyType
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinitionBuilder
import expo.modules.kotlin.modules.ModuleDefinitionData

abstract class BaseCardScanModule : Module(), ModuleDefinitionProvider, CardScanOperations {
    /**
     * Converts an exception into a [IModuleError]
     */
    abstract fun toModuleError(exception: Exception): IModuleError

    /**
     * Empty by default, so unless a subclass overrides it the Events call below receives an empty
     * array.
     */
    open val requiredPermissions: Array<String> = arrayOf()

    /**
     * Looked up on every access instead of cached; throws while the holder has no registrar.
     */
    val requireCardScanRegistrar: CardScanRegistrar
        get() = CardScanRegistrarHolder.registrar ?: throw IllegalArgumentException("Required value was null.")

    @Suppress("VariableNaming")
    override fun definition(): ModuleDefinitionData {
        // The runtime class name goes into the tag, so each subclass gets its own trace section
        // label.
        val _TAG: String = javaClass.toString() + ".ModuleDefinition"
        Trace.beginSection("[ExpoModulesCore] $_TAG")
        // The finally block closes the trace section even when building the definition throws,
        // keeping the begin and end calls paired.
        try {
            val interop: ModuleDefinitionBuilder = ModuleDefinitionBuilder(this)

            // Runs onCreateModule when the module is created
            val onCreateEvent = EventName.MODULE_CREATE
            // Registered directly in the builder's listener map, so onCreateModule runs when the
            // module-create event fires; CardScanModule uses that moment to register itself.
            interop.eventListeners()[onCreateEvent] = BasicEventListener(onCreateEvent) {
                onCreateModule()
            }

            // This is the name exposed to JavaScript, and MODULE_NAME repeats the same string for
            // logging, so keep the two in step.
            interop.Name("CardScanModule")

            // Require the Android required permissions
            interop.Events(requiredPermissions)

            // Asynchronous function scan
            interop.AsyncFunction("scan").also { nonce ->
                nonce.setComponent(SuspendFunctionComponent(nonce.name(), arrayOf<AnyType>()) { methodArguments: Array<out Any?> ->
                    val module = MODULE_NAME
                    val method = "scan"
                    // The coroutine label lets the if-expression below become the lambda's result,
                    // and so the function's result.
                    AppLogger.let coroutine@{ log ->
                        try {
                            // Because logStart sits inside the try, a failure while logging is
                            // handled like a failure of scan itself.
                            ModuleCallLogger.logStart(
                                log,
                                module,
                                method,
                            )

                            @Suppress("UnsafeCallOnNullableType", "UNCHECKED_CAST")
                            val response = scan()

                            // Reached only when scan returns, so a failed scan logs an error and
                            // no completion.
                            ModuleCallLogger.logComplete(
                                log,
                                module,
                                method,
                            )

                            // A ValueSupplier is unwrapped through get() before returning; any
                            // other value passes through as is.
                            return@coroutine if (response is ValueSupplier) response.get() else response
                        } catch (exception: Exception) {
                            ModuleCallLogger.logError(
                                log,
                                module,
                                method,
                                cause = exception,
                            )
                            // For example, a missing current Activity raises
                            // IllegalArgumentException, which CardScanModule maps to code
                            // E_CARDSCAN_UNKNOWN with that exception's message.
                            throw toModuleError(exception).toCodedException()
                        }
                    }
                })
            }

            // Asynchronous function isSupportedAsync
            interop.AsyncFunction("isSupportedAsync").also { nonce ->
                nonce.setComponent(SuspendFunctionComponent(nonce.name(), arrayOf<AnyType>()) { methodArguments: Array<out Any?> ->
                    val module = MODULE_NAME
                    // Same wrapper as scan: logging, unwrapping and error conversion behave
                    // identically, so keep the two blocks mirrored.
                    val method = "isSupportedAsync"
                    AppLogger.let coroutine@{ log ->
                        try {
                            ModuleCallLogger.logStart(
                                log,
                                module,
                                method,
                            )

                            @Suppress("UnsafeCallOnNullableType", "UNCHECKED_CAST")
                            val response = isSupportedAsync()

                            ModuleCallLogger.logComplete(
                                log,
                                module,
                                method,
                            )

                            return@coroutine if (response is ValueSupplier) response.get() else response
                        } catch (exception: Exception) {
                            ModuleCallLogger.logError(
                                log,
                                module,
                                method,
                                cause = exception,
                            )
                            throw toModuleError(exception).toCodedException()
                        }
                    }
                })
            }
            val def = interop.build()
            return def
        } finally {
            Trace.endSection()
        }
    }

    companion object {
        private const val MODULE_NAME = "CardScanModule"
    }
}
