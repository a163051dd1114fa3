/*
 * Holds one LocationPingHandler per client, built lazily from injected dependencies and a
 * FusedLocationProviderClient for the same context; callers must run initialize before
 * getPingHandler.
 */
package location

import android.content.Context
import app.geofence.GeofencingApi
import auth.AuthenticatedState
import com.google.android.gms.location.FusedLocationProviderClient
import geofencing.LocationPingHandler
import injection.InjectorHolder

/**
 * Builds the location ping handler from the dependency graph. The graph sets [geofencingApi] and
 * [authenticatedState] through [InjectorHolder]; initialize throws while they are unset.
 */
class LocationClient(private val context: Context) {
    lateinit var geofencingApi: GeofencingApi
    lateinit var authenticatedState: AuthenticatedState

    private var pingHandler: LocationPingHandler? = null

    /** Builds the handler once; later calls keep it. */
    fun initialize() {
        if (pingHandler != null) return
        // When get() returns null nothing is injected; reading geofencingApi below then throws,
        // pingHandler stays null, and a later call tries again.
        InjectorHolder.get()?.inject(this)
        pingHandler = LocationPingHandler(context, geofencingApi, authenticatedState, FusedLocationProviderClient(context))
    }

    fun getPingHandler(): LocationPingHandler = checkNotNull(pingHandler) { "LocationClient is not initialized" }
}
