/*
 * Builds the Expo definition for the SmsVerificationModule module. On creation the module
 * registers itself, and it declares events from extraNames. It exposes four async functions, each
 * calling the matching SmsVerificationApi suspend method. Each wrapper logs the start of the call
 * and then its success or failure through AppLogger. The value from get() on the result goes back
 * to the caller, and any exception is passed through toModuleError and rethrown as a coded
 * exception.
 */
package sms.verification.module

import com.mirobex.reactnative.shared.IModuleError
import expo.modules.kotlin.functions.Coroutine
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition
import logging.AppLogger
import modulecall.ModuleDefinitionProvider
import modulecall.logCallFailure
import modulecall.logCallStart
import modulecall.logCallSuccess

/**
 * Expo definition of the `SmsVerificationModule` module. Each async function logs the call
 * and turns failures into coded exceptions.
 */
abstract class BaseSmsVerificationModule : Module(), ModuleDefinitionProvider, SmsVerificationApi {

  /**
   * Subclasses choose the error code for each caught exception; its coded form is what callers of
   * the async functions receive.
   */
  abstract fun toModuleError(exception: Exception): IModuleError
  /**
   * Empty by default, so no events are declared unless a subclass overrides this.
   */
  open val extraNames: Array<String> = arrayOf()

  override fun definition() = ModuleDefinition {
    // Registration runs when the module is created, before any of the functions below can be
    // called.
    OnCreate { registerWithRegistry() }
    Name("SmsVerificationModule")
    Events(*extraNames)

    AsyncFunction("getOtpUserConsent") Coroutine { ->
      val moduleName = "SmsVerificationModule"
      val functionName = "getOtpUserConsent"
      val logger = AppLogger
      try {
        logger.logCallStart(moduleName, functionName)
        val result = getOtpUserConsent()
        // Success is logged before get() is called, so an exception from get() is also caught
        // below and logged as a failure.
        logger.logCallSuccess(moduleName, functionName)
        result?.get()
      } catch (e: Exception) {
        logger.logCallFailure(moduleName, functionName, e)
        throw toModuleError(e).toCodedException()
      }
    }

    AsyncFunction("getOtp") Coroutine { ->
      val moduleName = "SmsVerificationModule"
      val functionName = "getOtp"
      val logger = AppLogger
      try {
        logger.logCallStart(moduleName, functionName)
        val result = getOtp()
        logger.logCallSuccess(moduleName, functionName)
        result?.get()
      } catch (e: Exception) {
        logger.logCallFailure(moduleName, functionName, e)
        throw toModuleError(e).toCodedException()
      }
    }

    AsyncFunction("stopListening") Coroutine { ->
      val moduleName = "SmsVerificationModule"
      val functionName = "stopListening"
      val logger = AppLogger
      try {
        logger.logCallStart(moduleName, functionName)
        val result = stopListening()
        logger.logCallSuccess(moduleName, functionName)
        result?.get()
      } catch (e: Exception) {
        logger.logCallFailure(moduleName, functionName, e)
        throw toModuleError(e).toCodedException()
      }
    }

    AsyncFunction("requestPhoneHint") Coroutine { ->
      val moduleName = "SmsVerificationModule"
      val functionName = "requestPhoneHint"
      val logger = AppLogger
      try {
        logger.logCallStart(moduleName, functionName)
        val result = requestPhoneHint()
        logger.logCallSuccess(moduleName, functionName)
        result?.get()
      } catch (e: Exception) {
        logger.logCallFailure(moduleName, functionName, e)
        throw toModuleError(e).toCodedException()
      }
    }
  }

  fun getModuleRegistry(): ModuleRegistry {
    // Throws IllegalArgumentException with this message when the holder has no registry yet.
    return requireNotNull(ModuleRegistryHolder.moduleRegistry()) { "Required value was null." }
  }
}
