/*
 * Exposes the ElbeNorApi calls to JavaScript as an Expo module named ElbeNorModule with two
 * coroutine async functions. Each call logs its start, completion or failure through
 * ModuleCallLogger, and any exception is rethrown as the coded exception built by the subclass's
 * createModuleError.
 */
package app.elbenor

import com.mirobex.reactnative.elbenor.FullIntegrityCheckRequest
import com.mirobex.reactnative.elbenor.IntegrityTokenRequest
import com.mirobex.reactnative.shared.IModuleError
import expo.modules.kotlin.functions.Coroutine
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition
import expo.modules.kotlin.modules.ModuleDefinitionData
import logging.AppLogger
import modulecall.ModuleCallLogger
import modulecall.ModuleDefinitionProvider

abstract class ElbeNorModuleBase :
  Module(), ModuleDefinitionProvider, ElbeNorApi {
  /**
   * Maps any exception from either async function to the error whose coded form the JavaScript
   * caller receives.
   */
  abstract fun createModuleError(exception: Exception): IModuleError

  open val eventNames: Array<String> = emptyArray()

  /**
   * Throws IllegalArgumentException when IntegrityAppContextHolder.get() returns null.
   */
  fun requireAppContext(): IntegrityAppContext {
    return IntegrityAppContextHolder.get() ?: throw IllegalArgumentException("Required value was null.")
  }

  open override fun definition(): ModuleDefinitionData = ModuleDefinition {
    OnCreate { onModuleCreate() }
    Name("ElbeNorModule")
    // Empty by default, so this module declares no events unless a subclass overrides
    // `eventNames`.
    Events(*eventNames)

    AsyncFunction("requestIntegrityToken") Coroutine { request: IntegrityTokenRequest ->
      val logger = AppLogger
      val moduleName = "ElbeNorModule"
      val methodName = "requestIntegrityToken"
      try {
        ModuleCallLogger.logStart(logger, moduleName, methodName)
        val result = requestIntegrityToken(request)
        ModuleCallLogger.logComplete(logger, moduleName, methodName)
        // A null result resolves as null; an exception from get() still reaches the catch, after
        // logComplete has already run.
        result?.get()
      } catch (e: Exception) {
        ModuleCallLogger.logError(logger, moduleName, methodName, e)
        throw createModuleError(e).toCodedException()
      }
    }

    // Same logging, null handling and error mapping as requestIntegrityToken; only the request
    // type and delegated method differ.
    AsyncFunction("runFullIntegrityCheck") Coroutine { request: FullIntegrityCheckRequest ->
      val logger = AppLogger
      val moduleName = "ElbeNorModule"
      val methodName = "runFullIntegrityCheck"
      try {
        ModuleCallLogger.logStart(logger, moduleName, methodName)
        val result = runFullIntegrityCheck(request)
        ModuleCallLogger.logComplete(logger, moduleName, methodName)
        result?.get()
      } catch (e: Exception) {
        ModuleCallLogger.logError(logger, moduleName, methodName, e)
        throw createModuleError(e).toCodedException()
      }
    }
  }
}
