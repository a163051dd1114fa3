/*
 * Carries each JavaScript live-activity request to the Android side. Start checks that
 * notifications are on and that the GraphQL endpoint is an http or https URL. It then stores and
 * shows the order and registers the push token, undoing the start if registration fails. Every
 * method reads the Android context captured in onCreate, so all of them depend on the
 * module-create event having fired first. Failures are thrown as LiveActivityFailure with a code,
 * which mapError turns into the module error that the base class rethrows; any other exception
 * becomes LiveActivityRequestFailed. Listing, updating and ending go straight to
 * LiveActivityManager and LiveActivityStore, keyed by order id.
 */
package liveactivity

import com.mirobex.reactnative.liveactivity.ActiveLiveActivitiesResponse
import com.mirobex.reactnative.liveactivity.ActiveLiveActivity
import com.mirobex.reactnative.liveactivity.ActiveLiveActivityRequest
import com.mirobex.reactnative.liveactivity.CheckLiveActivityPermissionsRequest
import com.mirobex.reactnative.liveactivity.CheckLiveActivityPermissionsResponse
import com.mirobex.reactnative.liveactivity.DebugUpdateNotificationResponse
import com.mirobex.reactnative.liveactivity.EndLiveActivityRequest
import com.mirobex.reactnative.liveactivity.EndLiveActivityResponse
import com.mirobex.reactnative.liveactivity.LiveActivity
import com.mirobex.reactnative.liveactivity.LiveActivityContext
import com.mirobex.reactnative.liveactivity.LiveActivityData
import com.mirobex.reactnative.liveactivity.LiveActivityErrorCode
import com.mirobex.reactnative.liveactivity.UpdateLiveActivityContextRequest
import com.mirobex.reactnative.liveactivity.UpdateLiveActivityContextResponse
import com.mirobex.reactnative.liveactivity.UpdateOrderProgressLiveActivityResponse
import com.mirobex.reactnative.shared.IModuleError
import com.mirobex.reactnative.shared.ModuleError
import modulecall.Either
import modulecall.ValueSupplier
import org.json.JSONObject

/**
 * The live activities JavaScript starts, updates and ends: an order's progress shown as an ongoing
 * notification ([LiveActivityManager] over [LiveActivityStore]), with the device's push token
 * registered for the order on the app's server so that pushes keep it current.
 */
internal class LiveActivityModule : LiveActivityModuleBase() {
    /**
     * Set only by onCreate; any method that reads it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var liveActivityContext: LiveActivityAppContext

    /** A failure with its error code. */
    private class LiveActivityFailure(val code: LiveActivityErrorCode, message: String) : Exception(message)

    override fun onCreate() {
        liveActivityContext = requireAppContext()
    }

    /** A failure of this module keeps its code; anything else is a failed request. */
    override fun mapError(exception: Exception): IModuleError =
        ModuleError((exception as? LiveActivityFailure)?.code ?: LiveActivityErrorCode.LiveActivityRequestFailed, exception.message)

    /**
     * Shows the order's activity and registers the push token for it; when the token cannot be
     * registered, the activity is ended again and the call fails.
     */
    override suspend fun startOrderProgressLiveActivity(context: LiveActivityContext, data: LiveActivityData): ValueSupplier {
        val android = liveActivityContext.context
        if (!LiveActivityManager.isEnabled(android)) {
            throw LiveActivityFailure(LiveActivityErrorCode.LiveActivityDisabled, "Notifications are turned off")
        }
        // A string the URI parser rejects, or one without a host such as a bare path, yields a
        // null scheme and fails the check below; only the schemes http and https pass.
        val scheme = runCatching { java.net.URI(context.graphqlEndpoint) }.getOrNull()?.takeIf { it.host != null }?.scheme
        if (scheme != "https" && scheme != "http") {
            throw LiveActivityFailure(LiveActivityErrorCode.LiveActivityBadApiUrl, "Bad GraphQL endpoint: ${context.graphqlEndpoint}")
        }
        val stored = LiveActivityManager.start(android, context, data)
        // Any exception from registration is folded into false, so the same cleanup runs as for a
        // refused registration.
        val registered = try {
            LiveActivityTokenManager.fetchAndRegister(android, context, stored)
        } catch (e: Exception) {
            false
        }
        if (!registered) {
            // Ends the activity that start just showed for this order, so none is left running
            // without a registered token.
            LiveActivityManager.end(android, data.orderId)
            throw LiveActivityFailure(LiveActivityErrorCode.LiveActivityRequestFailed, "Push token registration failed for ${stored.key}")
        }
        // The id is the stored key, the same value listActiveLiveActivities reports as activityId.
        return Either.success<IModuleError, LiveActivity>(LiveActivity(id = stored.key))
    }

    override suspend fun endOrderProgressLiveActivity(request: EndLiveActivityRequest): ValueSupplier {
        LiveActivityManager.end(liveActivityContext.context, request.orderId)
        return Either.success<IModuleError, EndLiveActivityResponse>(EndLiveActivityResponse)
    }

    /** The new context is saved (with every stored activity) and the push token registered under it. */
    override suspend fun updateLiveActivityContext(
        context: LiveActivityContext,
        request: UpdateLiveActivityContextRequest,
    ): ValueSupplier {
        // If saving throws, the token manager is never told of the new context.
        LiveActivityStore(liveActivityContext.context).updateContext(context)
        LiveActivityTokenManager.onContextChanged(liveActivityContext.context, context)
        return Either.success<IModuleError, UpdateLiveActivityContextResponse>(UpdateLiveActivityContextResponse)
    }

    /** Android has no separate limit on frequent updates: they are permitted whenever live activities are. */
    override suspend fun checkLiveActivityPermissions(request: CheckLiveActivityPermissionsRequest): ValueSupplier {
        // One lookup feeds both fields, so they are always equal.
        val enabled = LiveActivityManager.isEnabled(liveActivityContext.context)
        return Either.success<IModuleError, CheckLiveActivityPermissionsResponse>(
            CheckLiveActivityPermissionsResponse(isEnabled = enabled, isHighFrequencyPermitted = enabled),
        )
    }

    /** Each stored activity, its attributes being the order it follows. */
    override suspend fun listActiveLiveActivities(request: ActiveLiveActivityRequest): ValueSupplier {
        // An empty store gives an empty list; each entry's attributes are a JSON object with the
        // single key orderId.
        val activities = LiveActivityStore(liveActivityContext.context).getAllActivities().values.map { stored ->
            ActiveLiveActivity(activityId = stored.key, attributesJson = JSONObject().put("orderId", stored.orderId).toString())
        }
        return Either.success<IModuleError, ActiveLiveActivitiesResponse>(ActiveLiveActivitiesResponse(activities))
    }

    /** As a push would: the order's state is replaced (or stored under the saved context) and shown. */
    override suspend fun updateOrderProgressLiveActivity(data: LiveActivityData): ValueSupplier {
        // A false result from applyPush fails the call with LiveActivityRequestFailed; the last
        // argument is passed as null.
        if (!LiveActivityManager.applyPush(liveActivityContext.context, data.orderId, data, null)) {
            throw LiveActivityFailure(LiveActivityErrorCode.LiveActivityRequestFailed, "No live activity for order ${data.orderId}")
        }
        return Either.success<IModuleError, UpdateOrderProgressLiveActivityResponse>(UpdateOrderProgressLiveActivityResponse)
    }

    /** Shows [data] as its order's notification without storing it. */
    override suspend fun debugUpdateNotification(data: LiveActivityData): ValueSupplier {
        // Unlike start, this skips the enabled check and token registration.
        LiveActivityManager.show(liveActivityContext.context, data.orderId, data)
        return Either.success<IModuleError, DebugUpdateNotificationResponse>(DebugUpdateNotificationResponse)
    }
}
