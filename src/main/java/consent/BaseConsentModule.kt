package consent

import com.mirobex.reactnative.gdpr.ConsentParams
import com.mirobex.reactnative.shared.IModuleError
import expo.modules.kotlin.functions.Coroutine
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition
import logging.AppLogger
import modulecall.ModuleDefinitionProvider
import modulecall.ValueSupplier
import modulecall.logComplete
import modulecall.logError
import modulecall.logStart

/**
 * Base class for the consent native module. Exposes `updateConsentManager` to JavaScript
 * and wraps each call with start, completion and error logging.
 */
abstract class BaseConsentModule : Module(), ModuleDefinitionProvider, ConsentModuleSpec {
    /**
     * Empty unless overridden, so no events are declared for JavaScript.
     */
    open val eventNames = emptyArray<String>()

    abstract fun createModuleError(exception: Exception): IModuleError

    override fun definition() = ModuleDefinition {
        // Registration runs on creation, so ConsentRegistrarHolder.registrar must already be set or creation
        // fails.
        OnCreate { register() }

        Name("ConsentModule")

        Events(eventNames)

        AsyncFunction("updateConsentManager") Coroutine { params: ConsentParams ->
            try {
                AppLogger.logStart(moduleName = "ConsentModule", functionName = "updateConsentManager")
                // Typed as Any so the ValueSupplier check below applies to any return value.
                val result: Any = updateConsent(params)
                AppLogger.logComplete(moduleName = "ConsentModule", functionName = "updateConsentManager")
                // Wrapped results are unwrapped before being handed back to JavaScript
                if (result is ValueSupplier) result.get() else result
            } catch (e: Exception) {
                AppLogger.logError(moduleName = "ConsentModule", functionName = "updateConsentManager", throwable = e)
                // Rethrown as a coded exception so the JavaScript promise rejects with a code,
                // after the error is logged.
                throw createModuleError(e).toCodedException()
            }
        }
    }

    /**
     * Throws IllegalArgumentException when the registrar is null.
     */
    fun getConsentRegistrar(): ConsentRegistrar = requireNotNull(ConsentRegistrarHolder.registrar)
}
