/*
 * Declares the operations that the module definition wires to JavaScript: one creation hook and
 * seven suspend functions. Each returns an optional ValueSupplier that the definition unwraps with
 * get(). Parameter order here matches the type arrays and argument casts the definition builds for
 * each function.
 */
package liveactivity

import com.mirobex.reactnative.liveactivity.ActiveLiveActivityRequest
import com.mirobex.reactnative.liveactivity.CheckLiveActivityPermissionsRequest
import com.mirobex.reactnative.liveactivity.EndLiveActivityRequest
import com.mirobex.reactnative.liveactivity.LiveActivityContext
import com.mirobex.reactnative.liveactivity.LiveActivityData
import com.mirobex.reactnative.liveactivity.UpdateLiveActivityContextRequest
import modulecall.ValueSupplier

/** What LiveActivityModuleBase's definition calls. */
internal interface LiveActivityOperations {
    /**
     * Called from the module-create listener, not from definition() itself.
     */
    fun onCreate()

    suspend fun startOrderProgressLiveActivity(context: LiveActivityContext, data: LiveActivityData): ValueSupplier?

    suspend fun endOrderProgressLiveActivity(request: EndLiveActivityRequest): ValueSupplier?

    suspend fun updateLiveActivityContext(
        context: LiveActivityContext,
        request: UpdateLiveActivityContextRequest,
    ): ValueSupplier?

    suspend fun checkLiveActivityPermissions(request: CheckLiveActivityPermissionsRequest): ValueSupplier?

    suspend fun listActiveLiveActivities(request: ActiveLiveActivityRequest): ValueSupplier?

    suspend fun updateOrderProgressLiveActivity(data: LiveActivityData): ValueSupplier?

    suspend fun debugUpdateNotification(data: LiveActivityData): ValueSupplier?
}
