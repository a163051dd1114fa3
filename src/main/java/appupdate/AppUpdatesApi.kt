/*
 * Suspending calls that return a ValueSupplier, or null, for the availability check with a request
 * and for starting a native update.
 */
package appupdate

import com.mirobex.reactnative.appupdates.AppUpdateAvailabilityRequest
import modulecall.ValueSupplier

/** What AppUpdatesModule's definition calls. */
internal interface AppUpdatesApi {
    fun onModuleCreate()

    suspend fun isUpdateAvailable(params: AppUpdateAvailabilityRequest): ValueSupplier?

    suspend fun launchNativeUpdate(): ValueSupplier?
}
