/*
 * Builds the module definition that exposes novusIsReady and getVisitorIdentifier as no-argument
 * suspend functions, and hooks onCreate to the MODULE_CREATE event. Each call goes through a run
 * wrapper that logs start and completion and unwraps a ValueSupplier result. On any Exception the
 * wrapper logs it and rethrows the subclass's toModuleError as a coded exception. Building the
 * definition is wrapped in a trace section. component() supplies the dependency graph held by
 * PelsaNexComponentHolder.
 */
package pelsanex

import com.mirobex.reactnative.shared.IModuleError
import events.EventListener
import events.ModuleEvent
import expo.modules.kotlin.functions.SuspendFunctionComponent
import logging.AppLogger
import modulecall.ModuleDefinitionProvider
import modulecall.ValueSupplier
import modulecall.logComplete
import modulecall.logError
import modulecall.logStart
import modules.Module
import modules.ModuleDefinition
import modules.ModuleDefinitionBuilder
import androidx.tracing.Trace
import types.ModuleArgType

/**
 * The base class for the [PelsaNexModule].
 */
public abstract class PelsaNexModuleBase : Module(), ModuleDefinitionProvider, PelsaNexModuleSpec {

    /**
     * Empty by default; a subclass overrides it to declare the event names passed to
     * definition.events.
     */
    public open val eventNames: Array<String> = arrayOf()

    /**
     * Both run wrappers call this to turn any caught Exception into the error that is rethrown to
     * the caller.
     */
    public abstract fun toModuleError(exception: Exception): IModuleError

    override fun definition(): ModuleDefinition {
        // The section is closed in finally, so it ends even when building the definition throws.
        Trace.beginSection("[ExpoModulesCore] ${this.javaClass.toString()}.ModuleDefinition")
        try {
            // Registering this listener is the only path to onCreate here, so the subclass's field
            // injection depends on it.
            val wrapper = ModuleDefinitionBuilder(this).also { definition ->
                definition.eventListeners()[ModuleEvent.MODULE_CREATE] =
                    EventListener(ModuleEvent.MODULE_CREATE) { onCreate() }

                definition.name("PelsaNexModule")

                definition.events(eventNames)


                // The empty ModuleArgType array declares that the function takes no arguments.
                val novusIsReadyFunction = definition.asyncFunction("novusIsReady")
                novusIsReadyFunction.setComponent(
                    SuspendFunctionComponent(novusIsReadyFunction.name(), arrayOf<ModuleArgType>()) {
                        runNovusIsReady()
                    })


                val visitorIdentifierFunction = definition.asyncFunction("getVisitorIdentifier")
                visitorIdentifierFunction.setComponent(
                    SuspendFunctionComponent(visitorIdentifierFunction.name(), arrayOf<ModuleArgType>()) {
                        runVisitorIdentifier()
                    })

            }
            return wrapper.build()
        } finally {
            Trace.endSection()
        }
    }

    private suspend fun runNovusIsReady(): Any? {
        return try {
            AppLogger.logStart("PelsaNexModule", "novusIsReady")
            val res = novusIsReady()
            AppLogger.logComplete("PelsaNexModule", "novusIsReady")
            // A ValueSupplier is resolved with get() before it is returned; any other result is
            // returned unchanged.
            when(res) {
                is ValueSupplier -> res.get()
                else -> res
            }
        } catch(e: Exception) {
            // When novusIsReady throws, control reaches this catch before logComplete, so only the
            // start and the error are logged.
            AppLogger.logError("PelsaNexModule", "novusIsReady", e)
            throw toModuleError(e).toCodedException()
        }
    }

    private suspend fun runVisitorIdentifier(): Any? {
        return try {
            AppLogger.logStart("PelsaNexModule", "getVisitorIdentifier")
            // The PelsaNexModule override catches its own exceptions and returns an Either
            // failure, so in that case this catch sees only errors raised outside its try.
            val res = getVisitorIdentifier()
            AppLogger.logComplete("PelsaNexModule", "getVisitorIdentifier")
            when(res) {
                is ValueSupplier -> res.get()
                else -> res
            }
        } catch(e: Exception) {
            AppLogger.logError("PelsaNexModule", "getVisitorIdentifier", e)
            throw toModuleError(e).toCodedException()
        }
    }

    /**
     * PelsaNexModule.onCreate calls this to inject its fields.
     */
    public fun component(): PelsaNexComponent {
        // Throws IllegalArgumentException if PelsaNexComponentHolder.component has not been set
        // yet.
        return requireNotNull(PelsaNexComponentHolder.component)
    }

}
