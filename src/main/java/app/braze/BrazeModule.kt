/*
 * Defines an Expo native module named GoBrazeModule that exposes five asynchronous calls, each
 * forwarding to a BrazeApi method implemented by a subclass. Every call follows the same path: log
 * the start, run the API method, log success, then return the value, unwrapping it when it is a
 * ValueSupplier. Any exception is logged as failed, mapped by the subclass's toModuleError, and
 * rethrown as a coded exception. Building the definition is wrapped in a trace section, and
 * initializeModule is deferred to the module-create event.
 */
package app.braze

import com.mirobex.reactnative.gobraze.DisplayInAppMessageEnabledRequest
import com.mirobex.reactnative.shared.IModuleError
import kotlin.reflect.typeOf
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
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinitionBuilder
import expo.modules.kotlin.modules.ModuleDefinitionData

abstract class BrazeModule : Module(), ModuleDefinitionProvider, BrazeApi {
  /**
   * Event names passed to Events; subclasses override this to declare events, and the default
   * declares none.
   */
  open val extraArgs: Array<String> = emptyArray()

  override fun definition(): ModuleDefinitionData {
    // Built from the runtime class, so the trace label names the concrete subclass rather than
    // BrazeModule.
    val moduleName = "${javaClass}.ModuleDefinition"
    Trace.beginSection("[ExpoModulesCore] $moduleName")
    try {
      return ModuleDefinitionBuilder(this).run {
        val createEvent = EventName.MODULE_CREATE
        // Registered as a create listener, so initializeModule runs when Expo creates the module
        // instead of while the definition is being built.
        eventListeners()[createEvent] = BasicEventListener(createEvent) { initializeModule() }
        Name("GoBrazeModule")
        Events(extraArgs)

        AsyncFunction("start").run {
          setComponent(SuspendFunctionComponent(name(), arrayOf()) { _ ->
            try {
              ModuleCallLogger.logStarted(AppLogger, "GoBrazeModule", "start")
              val result: Any? = start()
              ModuleCallLogger.logSucceeded(AppLogger, "GoBrazeModule", "start")
              // A ValueSupplier's get() runs inside the try after success is logged, so if get()
              // throws, both succeeded and failed are logged for one call.
              if (result is ValueSupplier) result.get() else result
            } catch (exception: Exception) {
              ModuleCallLogger.logFailed(AppLogger, "GoBrazeModule", "start", exception)
              // Each failure reaches the JavaScript caller only as the coded error built from the
              // subclass's IModuleError.
              throw toModuleError(exception).toCodedException()
            }
          })
        }

        AsyncFunction("stop").run {
          setComponent(SuspendFunctionComponent(name(), arrayOf()) { _ ->
            try {
              ModuleCallLogger.logStarted(AppLogger, "GoBrazeModule", "stop")
              val result: Any? = stop()
              ModuleCallLogger.logSucceeded(AppLogger, "GoBrazeModule", "stop")
              if (result is ValueSupplier) result.get() else result
            } catch (exception: Exception) {
              ModuleCallLogger.logFailed(AppLogger, "GoBrazeModule", "stop", exception)
              throw toModuleError(exception).toCodedException()
            }
          })
        }

        // The JavaScript name isInAppMessageDisplayed maps to the Kotlin method
        // isDisplayingInAppMessage; keep both names in sync when renaming either.
        AsyncFunction("isInAppMessageDisplayed").run {
          setComponent(SuspendFunctionComponent(name(), arrayOf()) { _ ->
            try {
              ModuleCallLogger.logStarted(AppLogger, "GoBrazeModule", "isInAppMessageDisplayed")
              val result: Any? = isDisplayingInAppMessage()
              ModuleCallLogger.logSucceeded(AppLogger, "GoBrazeModule", "isInAppMessageDisplayed")
              if (result is ValueSupplier) result.get() else result
            } catch (exception: Exception) {
              ModuleCallLogger.logFailed(AppLogger, "GoBrazeModule", "isInAppMessageDisplayed", exception)
              throw toModuleError(exception).toCodedException()
            }
          })
        }

        AsyncFunction("requestDisplayInAppMessage").run {
          setComponent(SuspendFunctionComponent(name(), arrayOf()) { _ ->
            try {
              ModuleCallLogger.logStarted(AppLogger, "GoBrazeModule", "requestDisplayInAppMessage")
              val result: Any? = requestDisplayInAppMessage()
              ModuleCallLogger.logSucceeded(AppLogger, "GoBrazeModule", "requestDisplayInAppMessage")
              if (result is ValueSupplier) result.get() else result
            } catch (exception: Exception) {
              ModuleCallLogger.logFailed(AppLogger, "GoBrazeModule", "requestDisplayInAppMessage", exception)
              throw toModuleError(exception).toCodedException()
            }
          })
        }

        AsyncFunction("setDisplayInAppMessageEnabled").run {
          val name = name()
          val converters = b()
          // Reuses a cached argument type when there is one, else builds it lazily
          val requestType = AnyTypeProvider.typesMap[Pair(DisplayInAppMessageEnabledRequest::class, false)]
            ?: AnyType(LazyKType(DisplayInAppMessageEnabledRequest::class, false) { typeOf<DisplayInAppMessageEnabledRequest>() }, converters)
          // The one-element type array makes this call take exactly one argument, converted to
          // DisplayInAppMessageEnabledRequest before the lambda runs.
          setComponent(SuspendFunctionComponent(name, arrayOf(requestType)) { args ->
            val request = args[0] as DisplayInAppMessageEnabledRequest
            // The cast sits before this try, so a cast failure is neither logged nor passed
            // through toModuleError.
            try {
              ModuleCallLogger.logStarted(AppLogger, "GoBrazeModule", "setDisplayInAppMessageEnabled")
              val result: Any? = setDisplayInAppMessageEnabled(request)
              ModuleCallLogger.logSucceeded(AppLogger, "GoBrazeModule", "setDisplayInAppMessageEnabled")
              if (result is ValueSupplier) result.get() else result
            } catch (exception: Exception) {
              ModuleCallLogger.logFailed(AppLogger, "GoBrazeModule", "setDisplayInAppMessageEnabled", exception)
              throw toModuleError(exception).toCodedException()
            }
          })
        }

        // Produces the ModuleDefinitionData that run returns and definition hands back before the
        // finally block closes the trace.
        build()
      }
    } finally {
      // Runs on every exit from definition(), including when building the definition throws.
      Trace.endSection()
    }
  }

  /**
   * requireNotNull throws IllegalArgumentException when BrazeRegistrarHolder holds no current
   * registrar, so call this only after one has been set.
   */
  fun requireRegistrar(): BrazeRegistrar =
    requireNotNull(BrazeRegistrarHolder.current())

  /**
   * Called from every function's catch block; the returned IModuleError decides the coded error
   * the JavaScript caller receives.
   */
  abstract fun toModuleError(exception: Exception): IModuleError

}
