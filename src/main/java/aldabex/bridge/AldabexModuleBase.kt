/*
 * Exposes AldabexApi to JavaScript as an Expo module. definition() registers one async function
 * per API call; each runs as a coroutine, calls the matching abstract method with the JS arguments
 * and returns its result, or turns a thrown Exception into a coded exception through
 * toModuleError. Subclasses implement the API methods, the error mapping and onModuleCreate. Some
 * JS names differ from the Kotlin method they call, so JS callers depend on the string names in
 * definition(), not on the Kotlin names.
 */
package aldabex.bridge

import com.facebook.react.bridge.ReadableMap
import com.mirobex.reactnative.aldabex.AldabexAccountIDType
import com.mirobex.reactnative.aldabex.AldabexActionType
import com.mirobex.reactnative.aldabex.AldabexNavigationType
import com.mirobex.reactnative.shared.IModuleError
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition
import logging.AppLogger
import modulecall.ModuleDefinitionProvider
import modulecall.supplyValueOrPromise
import modulesupport.logComplete
import modulesupport.logError
import modulesupport.logStart

/**
 * Base for the JS-facing module. Subclasses supply toModuleError and may override getEventNames to
 * declare events.
 */
abstract class AldabexModuleBase : Module(), ModuleDefinitionProvider, AldabexApi {
  /**
   * One shared empty array, so the default getEventNames allocates nothing per call.
   */
  val noEventNames: Array<String> = emptyArray()

  /**
   * Read on every access, never cached. requireNotNull throws IllegalArgumentException while
   * AldabexBridge.listener is still null.
   */
  val aldabexListener: AldabexEventListener
    get() = requireNotNull(AldabexBridge.listener)

  /**
   * Called only inside the catch blocks below, so an exception thrown by this method reaches JS in
   * place of the coded one.
   */
  abstract fun toModuleError(exception: Exception): IModuleError

  /**
   * Runs through the OnCreate hook in definition(), not from a constructor.
   */
  abstract fun onModuleCreate()

  /**
   * Defaults to no event names, so Events below declares nothing unless a subclass overrides this.
   */
  open fun getEventNames(): Array<String> = noEventNames

  /**
   * Expo calls this to read the module's shape; every name and argument type that JS sees is fixed
   * here.
   */
  override fun definition() = ModuleDefinition {
    // JS looks the module up by this string, so renaming it breaks every caller.
    Name("AldabexModule")
    // getEventNames is called when the definition is built, so overrides must not depend on state
    // set later, such as in OnCreate.
    Events(*getEventNames())

    // The hook only forwards, so all set-up logic lives in the subclass's onModuleCreate.
    OnCreate {
      onModuleCreate()
    }

    // Both arguments are nullable, so JS may pass null for either; they go to initSdk unchanged,
    // as siteId and mobileUid.
    AsyncFunction("initSdk") Coroutine { sdkDevelopmentKey: String?, accountID: String? ->
      try {
        // Every function pairs logStart with either logComplete on return or logError on an
        // Exception. Throwables that are not Exceptions skip both.
        AppLogger.logStart("AldabexModule", "initSdk")
        val result = initSdk(sdkDevelopmentKey, accountID)
        AppLogger.logComplete("AldabexModule", "initSdk")
        // The bridged value is unwrapped before it is handed back to JS
        result.supplyValueOrPromise()
      } catch (e: Exception) {
        AppLogger.logError("AldabexModule", "initSdk", e)
        // The failure is logged before conversion, so it is still recorded if toModuleError itself
        // throws. JS receives only the coded exception.
        throw toModuleError(e).toCodedException()
      }
    }

    // The JS name ends in ID while the Kotlin method ends in Id; only the string here must match
    // the JS side.
    AsyncFunction("getDeviceUniqueID") Coroutine {
      try {
        AppLogger.logStart("AldabexModule", "getDeviceUniqueID")
        val result = getDeviceUniqueId()
        AppLogger.logComplete("AldabexModule", "getDeviceUniqueID")
        // A null result reaches JS as null rather than failing.
        result.supplyValueOrPromise()
      } catch (e: Exception) {
        AppLogger.logError("AldabexModule", "getDeviceUniqueID", e)
        throw toModuleError(e).toCodedException()
      }
    }

    // Both parameters are non-null, so a missing JS argument is rejected before the body runs.
    AsyncFunction("setAccountIdentifier") Coroutine { accountId: String, accountIdType: AldabexAccountIDType ->
      try {
        AppLogger.logStart("AldabexModule", "setAccountIdentifier")
        // The body ends in logComplete, so the function returns Unit and JS receives no value on
        // success; the same holds for every function below.
        setAccountIdentifier(accountId, accountIdType)
        AppLogger.logComplete("AldabexModule", "setAccountIdentifier")
      } catch (e: Exception) {
        AppLogger.logError("AldabexModule", "setAccountIdentifier", e)
        throw toModuleError(e).toCodedException()
      }
    }

    AsyncFunction("trackNavigation") Coroutine { screenName: String, navigationType: AldabexNavigationType ->
      try {
        AppLogger.logStart("AldabexModule", "trackNavigation")
        trackNavigation(screenName, navigationType)
        AppLogger.logComplete("AldabexModule", "trackNavigation")
      } catch (e: Exception) {
        AppLogger.logError("AldabexModule", "trackNavigation", e)
        throw toModuleError(e).toCodedException()
      }
    }

    // Arguments are matched by position: userId is passed as itemId, message as itemCategory and
    // customerName as otherInfo.
    AsyncFunction("trackNavigationWithExtraData") Coroutine { screenName: String, navigationType: AldabexNavigationType, userId: String, message: String, customerName: String ->
      try {
        AppLogger.logStart("AldabexModule", "trackNavigationWithExtraData")
        trackNavigationDetails(screenName, navigationType, userId, message, customerName)
        AppLogger.logComplete("AldabexModule", "trackNavigationWithExtraData")
      } catch (e: Exception) {
        AppLogger.logError("AldabexModule", "trackNavigationWithExtraData", e)
        throw toModuleError(e).toCodedException()
      }
    }

    // The simplest tracking call; the two functions below add a message string or a ReadableMap
    // payload to the same action type.
    AsyncFunction("trackAction") Coroutine { actionType: AldabexActionType ->
      try {
        AppLogger.logStart("AldabexModule", "trackAction")
        trackAction(actionType)
        AppLogger.logComplete("AldabexModule", "trackAction")
      } catch (e: Exception) {
        AppLogger.logError("AldabexModule", "trackAction", e)
        throw toModuleError(e).toCodedException()
      }
    }

    AsyncFunction("trackActionWithMessage") Coroutine { actionType: AldabexActionType, message: String ->
      try {
        AppLogger.logStart("AldabexModule", "trackActionWithMessage")
        trackActionWithMessage(actionType, message)
        AppLogger.logComplete("AldabexModule", "trackActionWithMessage")
      } catch (e: Exception) {
        AppLogger.logError("AldabexModule", "trackActionWithMessage", e)
        throw toModuleError(e).toCodedException()
      }
    }

    // Despite the JS name, no JSON is parsed here; the ReadableMap goes to trackActionWithPayload
    // as received.
    AsyncFunction("trackActionWithJson") Coroutine { actionType: AldabexActionType, data: ReadableMap ->
      try {
        AppLogger.logStart("AldabexModule", "trackActionWithJson")
        trackActionWithPayload(actionType, data)
        AppLogger.logComplete("AldabexModule", "trackActionWithJson")
      } catch (e: Exception) {
        AppLogger.logError("AldabexModule", "trackActionWithJson", e)
        throw toModuleError(e).toCodedException()
      }
    }

    // Coordinates are passed on unchanged, with no range check.
    AsyncFunction("trackCurrentLocation") Coroutine { latitude: Double, longitude: Double ->
      try {
        AppLogger.logStart("AldabexModule", "trackCurrentLocation")
        // trackCurrentLocation declares the checked JSONException; Kotlin doesn't enforce checked
        // exceptions, and the Exception catch below handles it like any other failure.
        trackCurrentLocation(latitude, longitude)
        AppLogger.logComplete("AldabexModule", "trackCurrentLocation")
      } catch (e: Exception) {
        AppLogger.logError("AldabexModule", "trackCurrentLocation", e)
        throw toModuleError(e).toCodedException()
      }
    }

    // JS passes no flag, and the underlying API method takes nothing but the continuation either.
    AsyncFunction("setDevLogsEnabled") Coroutine {
      try {
        AppLogger.logStart("AldabexModule", "setDevLogsEnabled")
        setDevLogsEnabled()
        AppLogger.logComplete("AldabexModule", "setDevLogsEnabled")
      } catch (e: Exception) {
        AppLogger.logError("AldabexModule", "setDevLogsEnabled", e)
        throw toModuleError(e).toCodedException()
      }
    }
  }
}
