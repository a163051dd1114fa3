/*
 * Runs the geofencing module's one task, a location ping, through a lazily built LocationClient
 * and reports the outcome as an Either. On create, the module registers itself with the handler
 * taken from ModuleRegistry. executeTask hands the ping to the client's ping handler. It turns
 * true into success, false into an UnknownError failure, and any thrown exception into a mapped
 * error after logging it.
 */
package geofencing

import android.content.Context
import modulecall.Either
import com.mirobex.reactnative.geofencing.GeofencingErrorCode
import com.mirobex.reactnative.geofencing.GeofencingTask
import com.mirobex.reactnative.shared.IModuleError
import com.mirobex.reactnative.shared.ModuleError
import location.LocationClient
import logging.AppLogger

/**
 * Android geofencing module implementation for location pings.
 */
class GeofencingModule : GeofencingModuleBase() {
    /**
     * Built on first access, from executeLocationPing. If reactContext is still null then,
     * checkNotNull throws and executeTask reports UnknownError; Kotlin's lazy retries the
     * initializer on the next access.
     */
    val locationClient: LocationClient by lazy { createLocationClient() }

    private fun requireAppContext(): Context {
        return checkNotNull(appContext.reactContext) { "Application context is required" }
    }

    private fun createLocationClient(): LocationClient = LocationClient(requireAppContext())
        .apply { initialize() }

    override fun onModuleCreate() {
        requireHandler().register(this)
    }

    override fun toModuleError(exception: Exception): IModuleError {
        // SecurityException maps to PermissionDenied; any other exception maps to UnknownError,
        // with a fallback message when it has none, and is kept as the cause (so a returned error
        // that get() threw keeps its code).
        return when (exception) {
            is SecurityException -> ModuleError(GeofencingErrorCode.PermissionDenied, exception.message)
            else -> ModuleError(GeofencingErrorCode.UnknownError, exception.message ?: "Unknown error occurred", cause = exception)
        }
    }

    suspend fun executeLocationPing(): Boolean {
        return locationClient.getPingHandler().handlePing()
    }

    override suspend fun executeTask(task: GeofencingTask): Either<IModuleError, Any?> {
        return try {
            // This when is an expression, so it must cover every GeofencingTask case; adding a
            // task needs a branch here.
            val result = when (task) {
                GeofencingTask.ExecuteLocationPing -> executeLocationPing()
            }

            if (result) {
                Either.success(true)
            } else {
                // False arrives here when the user is not authenticated or recordPing returns
                // false.
                Either.failure(
                    ModuleError(GeofencingErrorCode.UnknownError, "Location ping execution failed")
                )
            }
        } catch (e: Exception) {
            // Catches failures from lazy client creation, the ping and recordPing alike; a
            // SecurityException becomes PermissionDenied.
            AppLogger.error("GeofencingModule", "Error executing geofencing task", e)
            Either.failure(toModuleError(e))
        }
    }
}
