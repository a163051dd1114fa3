/*
 * Builds the module definition that bridges the ReviewApi methods to JavaScript. The definition
 * registers a module-create listener, the module name, any declared events and two async
 * functions. Each function runs the matching subclass method between start and complete log calls.
 * A failure is logged and rethrown as the coded exception built by toModuleError. The whole build
 * runs inside a trace section, and the injector getter requires StoreReviewInjectorHolder to hold
 * an instance before onCreate runs.
 */
package storereview

import com.mirobex.reactnative.shared.IModuleError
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

abstract class StoreReviewModuleBase : Module(), ModuleDefinitionProvider, ReviewApi {
  /**
   * Event names passed to Events; empty unless a subclass overrides it, so by default no events
   * are declared.
   */
  open val dependencies: Array<String> = arrayOf()

  override fun definition(): ModuleDefinitionData {
    // javaClass is the runtime subclass, so for StoreReviewModule this yields "class
    // storereview.StoreReviewModule.ModuleDefinition".
    val moduleName = javaClass.toString() + ".ModuleDefinition"
    Trace.beginSection("[ExpoModulesCore] $moduleName")
    // The finally block runs Trace.endSection() even when building the definition throws.
    try {
      val mod = ModuleDefinitionBuilder(this)
      // onCreate runs on module creation, which is where the subclass performs injection, so the
      // functions below depend on this listener having fired.
      mod.eventListeners()[EventName.MODULE_CREATE] = BasicEventListener(EventName.MODULE_CREATE) {
        onCreate()
      }
      mod.Name("StoreReviewModule")
      val cleanedArray: Array<String> = dependencies
      mod.Events(*cleanedArray)

      val isAvailableAsync = mod.AsyncFunction("isAvailableAsync")
      isAvailableAsync.setComponent(SuspendFunctionComponent(isAvailableAsync.name(), arrayOf<AnyType>()) {
        val methodName = "isAvailableAsync"
        val moduleName = "StoreReviewModule"
        val logger = AppLogger

        try {
          // logComplete is reached only when checkAppStoreAvailable returns normally; otherwise
          // the catch logs the error instead.
          ModuleCallLogger.logStart(logger, moduleName, methodName)
          val result = checkAppStoreAvailable()
          ModuleCallLogger.logComplete(logger, moduleName, methodName)
          // A ValueSupplier result is unwrapped so the caller receives its value rather than the
          // wrapper.
          if (result is ValueSupplier) result.get() else result
        } catch (e: Exception) {
          ModuleCallLogger.logError(logger, moduleName, methodName, e)
          // Converting through toModuleError means callers see the subclass's error code and the
          // original message instead of the raw exception.
          throw toModuleError(e).toCodedException()
        }
      })

      val requestReview = mod.AsyncFunction("requestReview")
      requestReview.setComponent(SuspendFunctionComponent(requestReview.name(), arrayOf<AnyType>()) {
        val methodName = "requestReview"
        val moduleName = "StoreReviewModule"
        val logger = AppLogger

        try {
          ModuleCallLogger.logStart(logger, moduleName, methodName)
          val result = requestReview()
          ModuleCallLogger.logComplete(logger, moduleName, methodName)
          if (result is ValueSupplier) result.get() else result
        } catch (e: Exception) {
          ModuleCallLogger.logError(logger, moduleName, methodName, e)
          throw toModuleError(e).toCodedException()
        }
      })

      return mod.build()

    } finally {
      Trace.endSection()
    }
  }

  /**
   * requireNotNull throws IllegalArgumentException when the holder has no instance yet.
   */
  val injector: StoreReviewInjector
    get() = requireNotNull(StoreReviewInjectorHolder.instance)

  abstract fun toModuleError(exception: Exception): IModuleError
}
