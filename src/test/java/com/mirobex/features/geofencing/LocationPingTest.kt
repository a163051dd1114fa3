/*
 * Checks location pings against a MockWebServer: the periodic LocationWorker end to end, and
 * LocationPingHandler called directly. setUp makes a GeofencingApi aimed at the server and an
 * injector that gives any LocationClient that api and a fixed signed-in state; the other injection
 * targets get nothing. One test runs the worker with a simulated network fix. Another calls the
 * handler without location permission and expects a plain recordPing with empty variables. A third
 * uses a signed-out handler, which must return false and send nothing. takeBody checks the path
 * and token of one request and returns its JSON body.
 */
package com.mirobex.features.geofencing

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
import com.google.android.gms.location.FusedLocationProviderClient
import com.main.mirobex.updates.ReloadWorker
import com.main.mirobex.updates.UpdatesWorker
import com.mirobex.reactnative.geofencing.LocationWorker
import di.AppInjector
import geofencing.LocationPingHandler
import injection.InjectorHolder
import java.time.Duration
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.double
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import location.LocationClient
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LocationPingTest {
    private val server = MockWebServer()
    private lateinit var app: Application
    private lateinit var api: GeofencingApi
    /**
     * A fixed state: every call returns the tok-9 session, so no test here can sign out mid-way.
     */
    private val signedIn = AuthenticatedState { AuthState.Authenticated(token = "tok-9", userId = "user-3") }

    @Before
    fun setUp() {
        server.start()
        app = RuntimeEnvironment.getApplication()
        api = GeofencingApi(OkHttpClient(), object : FederatedUrlSource {
            override val baseUrl = server.url("/").toString().trimEnd('/')
        })
        InjectorHolder.set(object : AppInjector {
            // LocationClient is the only target given the api and the signed-in state in this test
            // class.
            override fun inject(client: LocationClient) {
                client.geofencingApi = api
                client.authenticatedState = signedIn
            }

            override fun inject(service: MiroBexFirebaseMessagingService) = Unit

            override fun inject(worker: GeofencingWorker) = Unit

            override fun inject(worker: ReloadWorker) = Unit

            override fun inject(worker: UpdatesWorker) = Unit
        })
    }

    @After
    fun tearDown() {
        InjectorHolder.set(null)
        server.shutdown()
    }

    private fun takeBody(): JsonObject {
        val request = server.takeRequest()
        assertEquals("/graphql", request.path)
        assertEquals("Token token=tok-9", request.getHeader("authorization"))
        return Json.parseToJsonElement(request.body.readUtf8()).jsonObject
    }

    @Test
    fun periodicWorkerPingsWithTheCurrentLocation() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val locationManager = app.getSystemService(LocationManager::class.java)
        // A network-provider fix with 25 m accuracy; its time is set to now rather than left at 0.
        shadowOf(locationManager).simulateLocation(Location(LocationManager.NETWORK_PROVIDER).apply {
            latitude = 52.52
            longitude = 13.405
            accuracy = 25f
            time = System.currentTimeMillis()
        })
        server.enqueue(MockResponse().setBody("""{"data":{"recordLocationPing":{"isSuccess":true}}}"""))

        // Scheduled by hand, because @Config swaps in a plain Application whose start schedules
        // nothing.
        LocationWorker.schedulePeriodicWork(app)
        // Five hours of virtual time covers the periodic work's first run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(5))

        val body = takeBody()
        assertTrue(body["query"]!!.jsonPrimitive.content.contains("recordLocationPing(location: \$location)"))
        val location = body["variables"]!!.jsonObject["location"]!!.jsonObject
        // The 1e-9 tolerance absorbs any difference from the double conversion; 25f converts
        // exactly.
        assertEquals(52.52, location["latitude"]!!.jsonPrimitive.double, 1e-9)
        assertEquals(13.405, location["longitude"]!!.jsonPrimitive.double, 1e-9)
        assertEquals(25.0, location["accuracy"]!!.jsonPrimitive.double, 1e-9)
    }

    @Test
    fun withoutLocationPermissionThePingCarriesNoLocation() {
        server.enqueue(MockResponse().setBody("""{"data":{"recordPing":{"isSuccess":true}}}"""))
        // Built directly with a real FusedLocationProviderClient; no permission is granted in this
        // test, so the handler has no location to read.
        val handler = LocationPingHandler(app, api, signedIn, FusedLocationProviderClient(app))

        // handlePing returns true here even though no location could be sent.
        assertTrue(runBlocking { handler.handlePing() })

        val body = takeBody()
        val query = body["query"]!!.jsonPrimitive.content
        // The query must be the plain recordPing mutation, and the next check rules out the
        // location mutation appearing in it as well.
        assertTrue(query.contains("recordPing {"))
        assertFalse(query.contains("recordLocationPing"))
        // variables must be an empty JSON object, not missing or null.
        assertEquals(JsonObject(emptyMap()), body["variables"])
    }

    @Test
    fun withoutASignedInUserNothingIsSent() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // Permission is granted, so only the Unauthenticated state can be what stops the ping.
        val handler = LocationPingHandler(app, api, AuthenticatedState { AuthState.Unauthenticated }, FusedLocationProviderClient(app))

        assertFalse(runBlocking { handler.handlePing() })
        // Zero requests shows the signed-out check happens before anything is sent.
        assertEquals(0, server.requestCount)
    }
}
