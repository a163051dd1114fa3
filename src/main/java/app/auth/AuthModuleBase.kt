/*
 * Defines the Expo module named AuthModule and routes its JavaScript login and logout calls to the
 * suspend operations a subclass implements. On creation the module calls registerModule, which can
 * use the registry in ModuleRegistryHolder; that registry must be set by then. Each call is logged
 * when it starts, succeeds or fails, and any Exception is mapped through createModuleError into a
 * coded exception for JavaScript.
 */
package app.auth

import com.mirobex.reactnative.auth.AuthParams
import com.mirobex.reactnative.shared.IModuleError
import expo.modules.kotlin.functions.Coroutine
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition
import logging.DefaultAppLogger
import modulecall.ModuleDefinitionProvider
import modulecall.ValueSupplier
import modulecall.logModuleCallFailed
import modulecall.logModuleCallStarted
import modulecall.logModuleCallSucceeded

/**
 * Base class for AuthModule, which exposes its operations through the Expo module definition.
 */
internal abstract class AuthModuleBase : Module(), AuthOperations, ModuleDefinitionProvider {
  /**
   * requireNotNull throws IllegalArgumentException if ModuleRegistryHolder.registry is still null
   * when this is read.
   */
  val moduleRegistry: ModuleRegistry
    get() = requireNotNull(ModuleRegistryHolder.registry)

  open val eventNames: Array<String> = arrayOf()

  override fun definition() = ModuleDefinition {
    OnCreate {
      this@AuthModuleBase.registerModule()
    }

    Name("AuthModule")
    // Empty unless a subclass overrides eventNames, so no events are declared by default.
    Events(*eventNames)

    AsyncFunction("login") Coroutine { args: AuthParams ->
      val logger = DefaultAppLogger
      try {
        logModuleCallStarted(logger, "AuthModule", "login")
        val result: Any? = this@AuthModuleBase.login(args)
        // Success is logged before a supplier is unwrapped, so an exception from result.get()
        // produces both a success log and a failure log.
        logModuleCallSucceeded(logger, "AuthModule", "login")
        // Suppliers are unwrapped before the value is handed back to JavaScript.
        if (result is ValueSupplier) result.get() else result
      } catch (e: Exception) {
        logModuleCallFailed(logger, "AuthModule", "login", e)
        // Only Exception subclasses are caught, so Errors propagate without being logged or
        // converted.
        throw createModuleError(e).toCodedException()
      }
    }

    AsyncFunction("logout") Coroutine { ->
      val logger = DefaultAppLogger
      try {
        logModuleCallStarted(logger, "AuthModule", "logout")
        val result: Any? = this@AuthModuleBase.logout()
        logModuleCallSucceeded(logger, "AuthModule", "logout")
        if (result is ValueSupplier) result.get() else result
      } catch (e: Exception) {
        logModuleCallFailed(logger, "AuthModule", "logout", e)
        throw createModuleError(e).toCodedException()
      }
    }
  }

  abstract fun createModuleError(exception: Exception): IModuleError
}
