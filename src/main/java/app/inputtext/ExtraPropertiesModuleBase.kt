/*
 * Builds the Expo module definition for InputTextExtraPropertiesModule. On module creation it
 * registers the module, it declares events from requiredPermissions, and it exposes one async
 * function, setExtraProperties. That function converts its single argument to
 * ExtraPropertiesParams and passes it to applyExtraProperties. Each call is logged as started and
 * then as completed or failed, and a failure becomes a coded exception through toModuleError. The
 * whole build runs inside a trace section.
 */
package app.inputtext

import com.mirobex.reactnative.properties.ExtraPropertiesParams
import com.mirobex.reactnative.shared.IModuleError
import modulecall.ModuleCallLogger
import modulecall.ModuleDefinitionProvider
import modulecall.setCompletedAndError
import modulecall.setCompletedTrue
import modulecall.startFunction
import modulecall.supplyValueOrPromise
import androidx.tracing.Trace
import expo.modules.kotlin.events.BasicEventListener
import expo.modules.kotlin.events.EventName
import expo.modules.kotlin.functions.SuspendFunctionComponent
import expo.modules.kotlin.types.AnyType
import expo.modules.kotlin.types.AnyTypeProvider
import expo.modules.kotlin.types.LazyKType
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinitionBuilder
import expo.modules.kotlin.modules.ModuleDefinitionData

abstract class ExtraPropertiesModuleBase : Module(), ModuleDefinitionProvider, PropertiesUpdater {
  override fun definition(): ModuleDefinitionData {
    // Because endSection is in the finally block, this section is closed even when building
    // throws.
    Trace.beginSection("[ExpoModulesCore] " + this.javaClass.toString() + ".ModuleDefinition")
    try {
      val definition = ModuleDefinitionBuilder(this)
      definition.eventListeners().put(EventName.MODULE_CREATE, BasicEventListener(EventName.MODULE_CREATE) { register() })

      definition.Name("InputTextExtraPropertiesModule")

      definition.Events(
        requiredPermissions
      )

      val function = definition.AsyncFunction("setExtraProperties")
      val name = function.name()
      val converters = function.b()
      // Reuse a cached converter for the parameter type when one exists
      val paramType = AnyTypeProvider.typesMap[Pair(ExtraPropertiesParams::class, false)] as AnyType?
        ?: AnyType(LazyKType(ExtraPropertiesParams::class, false, ParamsClassProvider), converters)
      // The component gets its arguments already converted through paramType, so args[0] is cast
      // directly.
      function.setComponent(SuspendFunctionComponent(name, arrayOf(paramType)) { args ->
        val extraProperties = args[0] as ExtraPropertiesParams
        try {
          ModuleCallLogger.startFunction("InputTextExtraPropertiesModule", "setExtraProperties")
          val res = applyExtraProperties(extraProperties)
          ModuleCallLogger.setCompletedTrue("InputTextExtraPropertiesModule", "setExtraProperties")
          res.supplyValueOrPromise()
        } catch (ex: Exception) {
          ModuleCallLogger.setCompletedAndError("InputTextExtraPropertiesModule", "setExtraProperties", ex)
          // The failure is logged before it is rethrown, so failed calls are recorded as well.
          throw toModuleError(ex).toCodedException()
        }
      })

      return definition.build()
    } finally {
      Trace.endSection()
    }
  }

  /**
   * Throws IllegalArgumentException when RegistryProvider returns no registry.
   */
  val registry get() = requireNotNull(RegistryProvider.get())
  abstract fun toModuleError(exception: Exception): IModuleError

  /**
   * This is empty by default, so no events are declared unless a subclass overrides it.
   */
  open val requiredPermissions: Array<String> = arrayOf()
}
