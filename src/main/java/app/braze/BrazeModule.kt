package app.braze

import com.mirobex.reactnative.gobraze.DisplayInAppMessageEnabledRequest
import com.mirobex.reactnative.shared.IModuleError
import ji0.p_2
import kotlin.reflect.typeOf
import logging.AppLogger
import modulecall.ModuleCallLogger
import modulecall.ModuleDefinitionProvider
import modulecall.ValueSupplier
import ri0.i0_2

abstract class BrazeModule : li0.c_2(), ModuleDefinitionProvider, BrazeApi {
  open val extraArgs: Array<String> = emptyArray()

  override fun G0(): li0.e_2 {
    // javaClass is the runtime subclass, so the label names the concrete module.
    val moduleName = "${javaClass}.ModuleDefinition"
    p9.a_2.c("[ExpoModulesCore] $moduleName")
    try {
      return li0.d_2(this).run {
        val createEvent = hi0.e_2.MODULE_CREATE
        z()[createEvent] = hi0.a_2(createEvent) { initializeModule() }
        v("GoBrazeModule")
        e(extraArgs)

        b("start").run {
          d(p_2(c(), arrayOf()) { _ ->
            try {
              ModuleCallLogger.logStarted(AppLogger, "GoBrazeModule", "start")
              val result: Any? = start()
              ModuleCallLogger.logSucceeded(AppLogger, "GoBrazeModule", "start")
              // Success is logged before a ValueSupplier is read, so if get() throws, the call is
              // logged as both succeeded and failed.
              if (result is ValueSupplier) result.get() else result
            } catch (exception: Exception) {
              ModuleCallLogger.logFailed(AppLogger, "GoBrazeModule", "start", exception)
              // Only Exception is caught, so Errors pass through unlogged and unmapped. Callers
              // get the coded exception built from toModuleError.
              throw toModuleError(exception).toCodedException()
            }
          })
        }

        b("stop").run {
          d(p_2(c(), arrayOf()) { _ ->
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

        b("isInAppMessageDisplayed").run {
          d(p_2(c(), arrayOf()) { _ ->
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

        b("requestDisplayInAppMessage").run {
          d(p_2(c(), arrayOf()) { _ ->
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

        b("setDisplayInAppMessageEnabled").run {
          val name = c()
          val converters = b()
          // Reuses a cached argument type when there is one, else builds it lazily
          val requestType = ri0.d_2.a.a()[Pair(DisplayInAppMessageEnabledRequest::class, false)]
            ?: ri0.b_2(i0_2(DisplayInAppMessageEnabledRequest::class, false) { typeOf<DisplayInAppMessageEnabledRequest>() }, converters)
          d(p_2(name, arrayOf(requestType)) { args ->
            val request = args[0] as DisplayInAppMessageEnabledRequest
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

        x()
      }
    } finally {
      // Runs on every exit from G0, including when building the definition throws.
      p9.a_2.f()
    }
  }

  fun requireRegistrar(): MapViewDelegate =
    requireNotNull(MapViewDelegateProvider.current())

  /**
   * Called for every exception caught in the five functions. Its result decides the error callers
   * receive.
   */
  abstract fun toModuleError(exception: Exception): IModuleError

}
