/*
 * Defines the Expo module that JavaScript calls. Each AsyncFunction is a coroutine that logs the
 * start, calls the matching IPaymentsModule method on this object, logs completion, unwraps a
 * ValueSupplier and returns the value. On an exception it logs the exception and throws the coded
 * exception from createModuleError. Subclasses provide the ten methods, onCreate and
 * createModuleError; the definition itself only routes, logs and converts.
 */
package app.payments

import com.mirobex.reactnative.payments.AvailablePaymentSystemsParams
import com.mirobex.reactnative.payments.CreatePaymentParams
import com.mirobex.reactnative.payments.DeviceDataRequest
import com.mirobex.reactnative.payments.ThreeDSecureRequest
import com.mirobex.reactnative.payments.TokenizeCardParams
import com.mirobex.reactnative.payments.TokenizeCvvParams
import com.mirobex.reactnative.payments.VaultCashAppPayRequest
import com.mirobex.reactnative.payments.VaultPaypalRequest
import com.mirobex.reactnative.payments.VaultVenmoRequest
import com.mirobex.reactnative.shared.IModuleError
import expo.modules.kotlin.functions.Coroutine
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition
import expo.modules.kotlin.modules.ModuleDefinitionData
import logging.AppLogger
import modulecall.ModuleCallLogger
import modulecall.ModuleDefinitionProvider
import modulecall.ValueSupplier

/**
 * The suppressions apply to the whole class, including the capitalized builder calls inside the
 * definition.
 */
@Suppress("UNCHECKED_CAST", "FunctionName", "LocalVariableName")
abstract class PaymentsModuleBase : Module(), ModuleDefinitionProvider, IPaymentsModule {
  /**
   * Names of the events the module may send; open so a subclass can list its own.
   */
  open val eventNames = arrayOf<String>()

  /**
   * Builds the definition that Expo reads. The function names are what JavaScript calls, and each
   * parameter type is what the incoming arguments are converted into.
   */
  override fun definition(): ModuleDefinitionData {
    return ModuleDefinition {
      // Runs once when Expo creates the module and hands off to onCreate, which AppContextModule
      // uses to inject the dependencies.
      OnCreate {
        onCreate()
      }
      // Every ModuleCallLogger call below repeats this "PaymentsModule" string, so keep them in
      // step if the name changes.
      Name("PaymentsModule")
      // Read when definition() runs, so a subclass override must already be set by then. The
      // default registers no events.
      Events(eventNames)

// Coroutine makes the body a suspend lambda, so the suspending createPayment can be called
// directly. The label names the lambda for any return@ inside it.
AsyncFunction("createPayment") Coroutine createPayment@ { params: CreatePaymentParams ->
 ModuleCallLogger.logStart(AppLogger, "PaymentsModule", "createPayment")
 // The try covers the call, the completion log and the unwrapping, so a failure in any of them is
 // logged and converted.
 try {
  // The qualified receiver pins the call to this class's implementation rather than to anything in
  // scope of the definition builder.
  val result = this@PaymentsModuleBase.createPayment(params)
  // Reached only when the call returns normally; a thrown exception skips it and goes to the
  // catch.
  ModuleCallLogger.logComplete(AppLogger, "PaymentsModule", "createPayment")
  // A ValueSupplier is unwrapped here so the caller receives its value, not the wrapper. get()
  // runs after logComplete, so if it throws, the call is logged as both complete and failed.
  if (result is ValueSupplier) {
    result.get()
  } else {
    // Any other result, null included, is returned unchanged.
    result
  }
 } catch (e: Exception) {
  // The original exception is logged before createModuleError runs, so it is recorded even if the
  // mapping itself throws.
  ModuleCallLogger.logError(AppLogger, "PaymentsModule", "createPayment", e)
  // Every failure reaches the caller as a coded exception built by the subclass's
  // createModuleError. Only Exception is caught, so an Error escapes unlogged and unconverted.
  throw createModuleError(e).toCodedException()
 }
}

// Same wrapper as createPayment, here for the list of available payment systems.
AsyncFunction("getAvailablePaymentSystems") Coroutine getAvailablePaymentSystems@ { params: AvailablePaymentSystemsParams ->
 ModuleCallLogger.logStart(AppLogger, "PaymentsModule", "getAvailablePaymentSystems")
 try {
  // What the result holds is up to the subclass; the wrapper neither inspects nor converts it
  // beyond unwrapping a ValueSupplier.
  val result = this@PaymentsModuleBase.getAvailablePaymentSystems(params)
  ModuleCallLogger.logComplete(AppLogger, "PaymentsModule", "getAvailablePaymentSystems")
  if (result is ValueSupplier) {
    result.get()
  } else {
    result
  }
 } catch (e: Exception) {
  ModuleCallLogger.logError(AppLogger, "PaymentsModule", "getAvailablePaymentSystems", e)
  throw createModuleError(e).toCodedException()
 }
}

// Card data arrives as TokenizeCardParams, which toCard in the mappers turns into a Braintree
// Card.
AsyncFunction("tokenizeCreditCard") Coroutine tokenizeCreditCard@ { params: TokenizeCardParams ->
 ModuleCallLogger.logStart(AppLogger, "PaymentsModule", "tokenizeCreditCard")
 try {
  val result = this@PaymentsModuleBase.tokenizeCreditCard(params)
  ModuleCallLogger.logComplete(AppLogger, "PaymentsModule", "tokenizeCreditCard")
  if (result is ValueSupplier) {
    result.get()
  } else {
    result
  }
 } catch (e: Exception) {
  ModuleCallLogger.logError(AppLogger, "PaymentsModule", "tokenizeCreditCard", e)
  throw createModuleError(e).toCodedException()
 }
}

// Same wrapper, passing TokenizeCvvParams through unchanged.
AsyncFunction("tokenizeCvv") Coroutine tokenizeCvv@ { params: TokenizeCvvParams ->
 ModuleCallLogger.logStart(AppLogger, "PaymentsModule", "tokenizeCvv")
 try {
  val result = this@PaymentsModuleBase.tokenizeCvv(params)
  ModuleCallLogger.logComplete(AppLogger, "PaymentsModule", "tokenizeCvv")
  if (result is ValueSupplier) {
    result.get()
  } else {
    result
  }
 } catch (e: Exception) {
  ModuleCallLogger.logError(AppLogger, "PaymentsModule", "tokenizeCvv", e)
  throw createModuleError(e).toCodedException()
 }
}

// The parameter is the JavaScript-side ThreeDSecureRequest, not Braintree's class of the same
// name.
AsyncFunction("createSecureNonce") Coroutine createSecureNonce@ { request: ThreeDSecureRequest ->
 ModuleCallLogger.logStart(AppLogger, "PaymentsModule", "createSecureNonce")
 try {
  val result = this@PaymentsModuleBase.createSecureNonce(request)
  ModuleCallLogger.logComplete(AppLogger, "PaymentsModule", "createSecureNonce")
  if (result is ValueSupplier) {
    result.get()
  } else {
    result
  }
 } catch (e: Exception) {
  ModuleCallLogger.logError(AppLogger, "PaymentsModule", "createSecureNonce", e)
  throw createModuleError(e).toCodedException()
 }
}

// The three vault functions differ only in their request type and target method.
AsyncFunction("vaultPaypal") Coroutine vaultPaypal@ { request: VaultPaypalRequest ->
 ModuleCallLogger.logStart(AppLogger, "PaymentsModule", "vaultPaypal")
 try {
  val result = this@PaymentsModuleBase.vaultPaypal(request)
  ModuleCallLogger.logComplete(AppLogger, "PaymentsModule", "vaultPaypal")
  if (result is ValueSupplier) {
    result.get()
  } else {
    result
  }
 } catch (e: Exception) {
  ModuleCallLogger.logError(AppLogger, "PaymentsModule", "vaultPaypal", e)
  throw createModuleError(e).toCodedException()
 }
}

// Same wrapper, for Venmo vaulting.
AsyncFunction("vaultVenmo") Coroutine vaultVenmo@ { request: VaultVenmoRequest ->
 ModuleCallLogger.logStart(AppLogger, "PaymentsModule", "vaultVenmo")
 try {
  val result = this@PaymentsModuleBase.vaultVenmo(request)
  ModuleCallLogger.logComplete(AppLogger, "PaymentsModule", "vaultVenmo")
  if (result is ValueSupplier) {
    result.get()
  } else {
    result
  }
 } catch (e: Exception) {
  ModuleCallLogger.logError(AppLogger, "PaymentsModule", "vaultVenmo", e)
  throw createModuleError(e).toCodedException()
 }
}

// Same wrapper, for Cash App Pay vaulting.
AsyncFunction("vaultCashAppPay") Coroutine vaultCashAppPay@ { request: VaultCashAppPayRequest ->
 ModuleCallLogger.logStart(AppLogger, "PaymentsModule", "vaultCashAppPay")
 try {
  val result = this@PaymentsModuleBase.vaultCashAppPay(request)
  ModuleCallLogger.logComplete(AppLogger, "PaymentsModule", "vaultCashAppPay")
  if (result is ValueSupplier) {
    result.get()
  } else {
    result
  }
 } catch (e: Exception) {
  ModuleCallLogger.logError(AppLogger, "PaymentsModule", "vaultCashAppPay", e)
  throw createModuleError(e).toCodedException()
 }
}

// Same wrapper, for device data; its failures are converted like those of the payment calls.
AsyncFunction("getDeviceData") Coroutine getDeviceData@ { request: DeviceDataRequest ->
 ModuleCallLogger.logStart(AppLogger, "PaymentsModule", "getDeviceData")
 try {
  val result = this@PaymentsModuleBase.getDeviceData(request)
  ModuleCallLogger.logComplete(AppLogger, "PaymentsModule", "getDeviceData")
  if (result is ValueSupplier) {
    result.get()
  } else {
    result
  }
 } catch (e: Exception) {
  ModuleCallLogger.logError(AppLogger, "PaymentsModule", "getDeviceData", e)
  throw createModuleError(e).toCodedException()
 }
}

// Unlike the other functions, this one takes no arguments, so the lambda has no parameter and no
// return label.
AsyncFunction("supportsRecurringApplePay") Coroutine { ->
 ModuleCallLogger.logStart(AppLogger, "PaymentsModule", "supportsRecurringApplePay")
 // The logging and conversion match the other functions even though nothing is passed in.
 try {
  val result = this@PaymentsModuleBase.supportsRecurringApplePay()
  ModuleCallLogger.logComplete(AppLogger, "PaymentsModule", "supportsRecurringApplePay")
  if (result is ValueSupplier) {
    result.get()
  } else {
    result
  }
 } catch (e: Exception) {
  ModuleCallLogger.logError(AppLogger, "PaymentsModule", "supportsRecurringApplePay", e)
  throw createModuleError(e).toCodedException()
 }
}

    }
  }

  /**
   * Throws IllegalArgumentException when AppContextHolder has no current context, so read it only
   * where a context must already exist.
   */
  val requiredAppContext: AppContext
    get() = AppContextHolder.currentAppContext() ?: throw IllegalArgumentException("Required value was null.")

  /**
   * Maps each exception caught in the functions above to the error reported to the caller. It runs
   * inside the catch, so anything it throws escapes in place of the coded exception.
   */
  abstract fun createModuleError(exception: Exception): IModuleError
}
