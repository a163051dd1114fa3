/*
 * Defines an abstract Expo module, exposed to JavaScript as ForageModule, whose one async
 * function, setup, passes its argument to the subclass's setup and returns the result.
 * definition() builds the module inside a trace section. A MODULE_CREATE listener calls
 * register(), so subclass injection happens when the module is created. Each setup call is logged
 * through ModuleCallLogger at start and at completion or error, and failures are turned into coded
 * exceptions by the subclass's toModuleError.
 */
package app.forage.payment2

import com.mirobex.reactnative.forage.ForageSetupParams
import com.mirobex.reactnative.shared.IModuleError
import kotlin.reflect.typeOf
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinitionBuilder
import expo.modules.kotlin.modules.ModuleDefinitionData
import logging.AppLogger
import modulecall.ModuleCallLogger
import modulecall.ModuleDefinitionProvider
import modulecall.ValueSupplier
import expo.modules.kotlin.events.BasicEventListener
import expo.modules.kotlin.events.EventName
import androidx.tracing.Trace
import expo.modules.kotlin.functions.SuspendFunctionComponent
import expo.modules.kotlin.types.AnyType
import expo.modules.kotlin.types.AnyTypeProvider
import expo.modules.kotlin.types.LazyKType

abstract class BaseForageModule : Module(), ModuleDefinitionProvider, ForageSetupService {

    /**
     * Passed to Events() in definition(); with the empty default the module declares no events
     * unless a subclass overrides it.
     */
    open val exportedNames: Array<String> = emptyArray()

    override fun definition(): ModuleDefinitionData {
        val _tag = "${this.javaClass}.ModuleDefinition"
        // The finally block ends this section even when building the definition throws, so the
        // begin and end calls stay paired.
        Trace.beginSection("[ExpoModulesCore] $_tag")
        try {
            val _builder = ModuleDefinitionBuilder(this)
            _builder.eventListeners()[EventName.MODULE_CREATE] = BasicEventListener(EventName.MODULE_CREATE) {
                register()
            }
            _builder.Name("ForageModule")
            _builder.Events(exportedNames)
            run {
                val _m = _builder.AsyncFunction("setup")
                val _name = _m.name()
                val _converters = _m.b()
                // Reuses a registered type for non-nullable ForageSetupParams when typesMap has
                // one; otherwise it builds an AnyType whose KType is resolved lazily from typeOf.
                val _param0registered = AnyTypeProvider.typesMap[Pair(ForageSetupParams::class, false)]
                    ?: AnyType(
                        LazyKType(ForageSetupParams::class, false) { typeOf<ForageSetupParams>() },
                        _converters
                    )
                _m.setComponent(SuspendFunctionComponent(_name, arrayOf(_param0registered)) { (p0) ->
                    val params = p0 as ForageSetupParams
                    val _logger = AppLogger.instance
                    try {
                        ModuleCallLogger.logStart(_logger, "ForageModule", "setup")
                        val result: Any? = setup(params)
                        ModuleCallLogger.logComplete(_logger, "ForageModule", "setup")
                        // A ValueSupplier result is unwrapped with get(), so JavaScript receives
                        // the supplied value; any other result, including null, passes through
                        // unchanged.
                        if (result is ValueSupplier) {
                            result.get()
                        } else {
                            result
                        }
                    } catch (e: Exception) {
                        ModuleCallLogger.logError(_logger, "ForageModule", "setup", e)
                        // The error is logged before conversion, then rethrown as the coded
                        // exception from the subclass's toModuleError, so the JavaScript call
                        // rejects instead of resolving.
                        throw toModuleError(e).toCodedException()
                    }
                })
            }
            return _builder.build()
        } finally {
            Trace.endSection()
        }
    }

    abstract fun toModuleError(exception: Exception): IModuleError

    /**
     * Throws IllegalArgumentException when the holder has no component yet, so the holder must be
     * filled before register() runs at module creation.
     */
    fun getModuleRegistry(): ForagePaymentHostComponent =
        ForagePaymentHostComponentHolder.getComponent()
            ?: throw IllegalArgumentException("Required value was null.")
}
