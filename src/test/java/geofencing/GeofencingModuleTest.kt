/*
 * Runs GeofencingModule's debug location ping end to end. A LocalServer answers GraphQL requests,
 * and GeofencingApi is pointed at it through a FederatedUrlSource. An AppInjector set in
 * InjectorHolder gives each LocationClient that api and an authenticated state read from
 * authState. ModuleRegistry.instance must hold a registry before the module can register. With
 * coarse location permission and a simulated network fix, a ping resolves true and sends one
 * request carrying the token header and the location. Without a registry, registration throws;
 * without a signed-in user, the ping rejects and nothing is sent.
 */
package geofencing

import com.main.mirobex.data.source.manager.MiroBexFirebaseMessagingService
import android.Manifest
import android.app.Application
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import app.geofence.FederatedUrlSource
import app.geofence.GeofencingApi
import auth.AuthState
import auth.AuthenticatedState
import com.main.mirobex.updates.ReloadWorker
import com.main.mirobex.updates.UpdatesWorker
import com.mirobex.features.geofencing.GeofencingWorker
import di.AppInjector
import injection.InjectorHolder
import localserver.LocalServer
import location.LocationClient
import okhttp3.OkHttpClient
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import reacthost.CallResult
import reacthost.ModuleHost

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GeofencingModuleTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val server = LocalServer.start()
    private val host = ModuleHost(app, { shadowOf(Looper.getMainLooper()).idle() })
    /**
     * A var, so a test can sign the user out after setup; the injected state reads it on every
     * call.
     */
    private var authState: AuthState = AuthState.Authenticated(token = "tok-5", userId = "user-8")

    @Before
    fun setUp() {
        // The GraphQL endpoint answers the operation it was sent.
        server.handle("/graphql") { request ->
            val operation = if ("recordLocationPing(" in request.body) "recordLocationPing" else "recordPing"
            // The answer names the operation found in the body, so either ping operation gets a
            // matching data field with isSuccess true.
            LocalServer.Response.json(200, """{"data":{"$operation":{"errors":null,"isSuccess":true}}}""")
        }
        val api = GeofencingApi(OkHttpClient(), object : FederatedUrlSource {
            override val baseUrl = server.url("")
        })
        InjectorHolder.set(object : AppInjector {
            override fun inject(client: LocationClient) {
                client.geofencingApi = api
                client.authenticatedState = AuthenticatedState { authState }
            }

            // Only LocationClient needs injecting here; the other targets are left as they are.
            override fun inject(worker: GeofencingWorker) = Unit

            override fun inject(worker: ReloadWorker) = Unit

            override fun inject(worker: UpdatesWorker) = Unit

            override fun inject(service: MiroBexFirebaseMessagingService) = Unit
        })
        // An empty registry is enough for the module to register.
        ModuleRegistry.instance.set(ModuleRegistry { })
    }

    @After
    fun tearDown() {
        host.destroy()
        // Clears the global holders, so the next test starts with no registry or injector.
        ModuleRegistry.instance.set(null)
        InjectorHolder.set(null)
        server.stop()
    }

    /**
     * The arguments go as a JSON array holding the task name.
     */
    private fun ping() = host.call("GeofencingModule", "debugExecuteGeofencingTask", """["EXECUTE_LOCATION_PING"]""")

    @Test
    fun debugLocationPingSendsTheCurrentLocation() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        // Coarse permission plus a network-provider fix with these coordinates and 40 m accuracy
        // are what the ping reads and sends.
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.NETWORK_PROVIDER).apply {
            latitude = 48.137
            longitude = 11.575
            accuracy = 40f
            time = System.currentTimeMillis()
        })
        host.register(GeofencingModule())

        assertEquals(CallResult.Resolved(true), ping())

        val request = server.requests("/graphql").single()
        // The token is sent in the form Token token=<token>.
        assertEquals("Token token=tok-5", request.header("authorization"))
        val location = JSONObject(request.body).getJSONObject("variables").getJSONObject("location")
        // Coordinates and accuracy arrive under the request's variables.location and are compared
        // within 1e-9.
        assertEquals(48.137, location.getDouble("latitude"), 1e-9)
        assertEquals(11.575, location.getDouble("longitude"), 1e-9)
        assertEquals(40.0, location.getDouble("accuracy"), 1e-9)
    }

    @Test
    fun noPingWithoutASignedInUserOrARegistry() {
        ModuleRegistry.instance.set(null)
        assertThrows(IllegalArgumentException::class.java) { host.register(GeofencingModule()) }

        ModuleRegistry.instance.set(ModuleRegistry { })
        host.register(GeofencingModule())
        // The user is signed out after registration, so the injected state reports Unauthenticated
        // when the ping runs.
        authState = AuthState.Unauthenticated

        // Rejects with UNKNOWN_ERROR, and no request reaches the server at all.
        assertEquals(CallResult.Rejected("UNKNOWN_ERROR", "Location ping execution failed"), ping())
        assertTrue(server.requests().isEmpty())
    }
}
