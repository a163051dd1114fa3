/*
 * Builds the module definition from subclass hooks: creation calls onModuleCreate, and a traced
 * crash function delegates to runNativeCrash; subclasses also supply event names and error
 * mapping.
 */
package app.debug

import com.mirobex.reactnative.shared.IModuleError
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition
import modulecall.ModuleDefinitionProvider
import modulecall.traceModuleCall

abstract class DebugModuleBase : Module(), ModuleDefinitionProvider, DebugModuleSpec {
    /**
     * Empty by default, so no events register unless overridden.
     */
    open val extraEvents: Array<String> = emptyArray()

    abstract fun createModuleError(exception: Exception): IModuleError

    override fun definition() = ModuleDefinition {
        OnCreate {
            onModuleCreate()
        }

        Name("DebugModule")

        Events(*extraEvents)

        Function("crash") {
            traceModuleCall(moduleType = "DebugModule", methodName = "crash") {
                runNativeCrash()
            }
        }
    }
}
