/*
 * Records a location ping for the signed-in user. handlePing reads the auth state once, asks the
 * fused provider for one location fix, and passes the token and the fix, possibly null, to
 * GeofencingApi.recordPing. Getting the fix first checks permissions. It then wraps the Play
 * services Task callbacks in a coroutine bounded by a 30-second timeout. Denial, failure, a thrown
 * SecurityException and a timeout all yield null rather than an error.
 */
package geofencing

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.os.Build
import androidx.core.content.ContextCompat
import app.geofence.GeofencingApi
import auth.AuthState
import auth.AuthenticatedState
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.Priority
import kotlin.coroutines.resume
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import logging.AppLogger

/**
 * Handles Android geofencing location ping requests
 */
class LocationPingHandler(
    private val context: Context,
    private val geofencingApi: GeofencingApi,
    private val authState: AuthenticatedState,
    private val fusedLocationProvider: FusedLocationProviderClient
) {
    
    /**
     * Handle a location ping request for the authenticated user
     */
    suspend fun handlePing(): Boolean {
        // Reading the state into a local lets the smart cast hold, so the checked state is the one
        // whose token is sent.
        val currentAuth = authState.state
        if (currentAuth !is AuthState.Authenticated) {
            AppLogger.warn("ExecuteLocationPing", "User not authenticated, cannot process location event")
            return false
        }
        
        // A null location does not stop the ping; recordPing still receives the token with null.
        val location = requestCurrentLocation()
        return geofencingApi.recordPing(currentAuth.token, location)
    }
    
    fun hasLocationPermission(): Boolean {
        val fineLocationPermission = ContextCompat.checkSelfPermission(
            context, Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
        
        val coarseLocationPermission = ContextCompat.checkSelfPermission(
            context, Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
        
        // The background permission exists only from Android 10 (Q), so older versions count it as
        // granted. It is only logged and never affects the result.
        val backgroundLocationPermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContextCompat.checkSelfPermission(
                context, Manifest.permission.ACCESS_BACKGROUND_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        } else {
            true
        }
        
        AppLogger.info("ExecuteLocationPing", "Fine location permission: $fineLocationPermission")
        AppLogger.info("ExecuteLocationPing", "Coarse location permission: $coarseLocationPermission")
        AppLogger.info("ExecuteLocationPing", "Background location permission: $backgroundLocationPermission")
        
        // Fine or coarse alone is enough; for example, coarse granted and fine denied returns
        // true.
        return fineLocationPermission || coarseLocationPermission
    }
    
    suspend fun requestCurrentLocation(): Location? {
        if (!hasLocationPermission()) {
            AppLogger.warn("ExecuteLocationPing", "Location permissions not granted")
            return null
        }
        
        // If the timeout cancels the wait, this returns null. The isActive checks below then stop
        // late callbacks from resuming a cancelled continuation.
        return withTimeoutOrNull(30.seconds) {
            suspendCancellableCoroutine<Location?> { continuation ->
                try {
                    // No cancellation token is passed, so a timeout only abandons the wait and
                    // does not stop the underlying request.
                    val locationRequest = fusedLocationProvider.getCurrentLocation(
                        Priority.PRIORITY_BALANCED_POWER_ACCURACY,
                        null
                    )
                    
                    // The Task may deliver a null location when no fix is available, and that null
                    // is passed on.
                    locationRequest.addOnSuccessListener { location ->
                        if (continuation.isActive) {
                            continuation.resume(location)
                        }
                    }.addOnFailureListener { exception ->
                        if (continuation.isActive) {
                            AppLogger.error("ExecuteLocationPing", "Failed to get current location", exception)
                            continuation.resume(null)
                        }
                    }
                    
                } catch (e: SecurityException) {
                    // getCurrentLocation can throw synchronously if permission is withdrawn after
                    // hasLocationPermission ran; that case also resolves to null.
                    if (continuation.isActive) {
                        AppLogger.error("ExecuteLocationPing", "Security exception requesting location", e)
                        continuation.resume(null)
                    }
                }
            }
        }
    }
}
