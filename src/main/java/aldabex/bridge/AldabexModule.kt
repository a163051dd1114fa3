/*
 * Bridges the Aldabex SDK to React Native. initSdk checks both ids, initializes the client,
 * replays a resume for the current activity, registers lifecycle callbacks and logs an APP_ACTIVE
 * event. The tracking methods convert bridge enums and maps with the converter extensions and
 * forward them to the client from SdkFacade.getInstance(). Only initSdk and getDeviceUniqueId
 * catch exceptions and map them through toModuleError into Either failures. The other methods let
 * exceptions reach the caller.
 */
package aldabex.bridge

import android.app.Activity
import android.app.Application
import com.facebook.react.bridge.ReadableMap
import com.mirobex.reactnative.aldabex.AldabexAccountIDType
import com.mirobex.reactnative.aldabex.AldabexActionType
import com.mirobex.reactnative.aldabex.AldabexErrorCode
import com.mirobex.reactnative.aldabex.AldabexInitSdkStatus
import com.mirobex.reactnative.aldabex.AldabexNavigationType
import com.mirobex.reactnative.aldabex.NoMobileUidException
import com.mirobex.reactnative.aldabex.NoSiteIdException
import com.mirobex.reactnative.shared.ModuleError
import app.netinfo.SdkFacade
import modulecall.Either
import api.SdkClient
import device.DeviceIds
import model.ActionType
import org.json.JSONObject

class AldabexModule : AldabexModuleBase() {
    /**
     * requireNotNull throws IllegalArgumentException when there is no current activity. Inside
     * initSdk this becomes an Unknown ModuleError.
     */
    private val currentActivity: Activity
        get() = requireNotNull(appContext.currentActivity)

    /**
     * Fails with requireNotNull if y() returns null. The cast throws if the application context is
     * not an Application.
     */
    private val applicationContext: Application
        get() = requireNotNull(appContext.y()).applicationContext as Application

    override fun onModuleCreate() {
        aldabexListener.inject(this)
    }

    /**
     * Looked up on every access rather than stored in the module.
     */
    val aldabexSdk: SdkClient
        get() = SdkFacade.getInstance()

    override suspend fun initSdk(siteId: String?, mobileUid: String?): Either<ModuleError, AldabexInitSdkStatus> {
        return try {
            // The ids are checked before any SDK call, so missing ids fail without initializing
            // anything. siteId is checked first: if both are blank, the error is NoSiteIdFound.
            if (siteId.isNullOrBlank()) throw NoSiteIdException()
            if (mobileUid.isNullOrBlank()) throw NoMobileUidException()
            aldabexSdk.initialize(applicationContext, siteId, mobileUid)
            // Lifecycle callbacks registered next only see later transitions, so the already
            // resumed activity is reported by hand first.
            aldabexSdk.callbacks.onActivityResumed(currentActivity)
            applicationContext.registerActivityLifecycleCallbacks(aldabexSdk.callbacks)
            aldabexSdk.trackEventWithString(ActionType.APP_ACTIVE, "RNAldabex")
            Either.success(AldabexInitSdkStatus.Success)
        } catch (e: Exception) {
            // Every step is inside the try, so a failure after initialize still returns a failure
            // even though the SDK was already initialized.
            Either.failure(toModuleError(e))
        }
    }

    override suspend fun getDeviceUniqueId(): Either<ModuleError, String> {
        return try {
            // The success value is the result of DeviceIds.getId.
            Either.success(DeviceIds.getId(applicationContext))
        } catch (e: Exception) {
            Either.failure(toModuleError(e))
        }
    }

    /**
     * A location is sent as an OTHER action, tagged by eventType. A NaN coordinate makes put
     * throw, and nothing here catches it.
     */
    override suspend fun trackCurrentLocation(latitude: Double, longitude: Double) {
        val data = JSONObject().apply {
            put("eventType", "locationUpdate")
            put("longitude", longitude)
            put("latitude", latitude)
        }
        aldabexSdk.trackEventWithPayload(ActionType.OTHER, data)
    }

    override suspend fun trackActionWithMessage(actionType: AldabexActionType?, message: String?) {
        // A null actionType throws NullPointerException. These methods do not wrap errors in
        // Either the way initSdk does.
        aldabexSdk.trackEventWithString(actionType!!.toNativeAction(), message)
    }

    override suspend fun trackAction(actionType: AldabexActionType?) {
        aldabexSdk.trackEvent(actionType!!.toNativeAction())
    }

    override suspend fun setDevLogsEnabled() {
        aldabexSdk.setLoggingEnabled(true)
    }

    override suspend fun trackActionWithPayload(actionType: AldabexActionType?, actionData: ReadableMap?) {
        // A null actionData also throws NullPointerException. An empty map reaches the SDK as an
        // empty JSONObject.
        aldabexSdk.trackEventWithPayload(actionType!!.toNativeAction(), actionData!!.toJsonObject() ?: JSONObject())
    }

    override suspend fun trackNavigation(screenName: String?, navigationType: AldabexNavigationType?) {
        // The SDK takes the navigation type first, the reverse of this method's parameter order. A
        // null screenName is passed through unchanged.
        aldabexSdk.trackNavigationSimple(navigationType!!.toNativeNavigation(), screenName)
    }

    override suspend fun trackNavigationDetails(
        screenName: String?,
        navigationType: AldabexNavigationType?,
        itemId: String?,
        itemCategory: String?,
        otherInfo: String?,
    ) {
        // The item fields are passed through as given, including nulls.
        aldabexSdk.trackNavigation(navigationType!!.toNativeNavigation(), screenName, itemId, itemCategory, otherInfo)
    }

    override suspend fun setAccountIdentifier(accountIdentifier: String?, accountType: AldabexAccountIDType?) {
        // The identifier is passed as given. Because of the converter, APPLEIDFA arrives as
        // AccountId.OTHER.
        aldabexSdk.submitTask(accountType!!.toNativeAccountId(), accountIdentifier)
    }

    /**
     * Only the Unknown case substitutes a default text. For the two id exceptions, the message is
     * passed as is, even if it is null.
     */
    override fun toModuleError(exception: Exception): ModuleError = when (exception) {
        is NoSiteIdException -> ModuleError(AldabexErrorCode.NoSiteIdFound, exception.message, cause = exception)
        is NoMobileUidException -> ModuleError(AldabexErrorCode.NoMobileUidFound, exception.message, cause = exception)
        else -> ModuleError(AldabexErrorCode.Unknown, exception.message ?: "Unknown error occurred", cause = exception)
    }
}
