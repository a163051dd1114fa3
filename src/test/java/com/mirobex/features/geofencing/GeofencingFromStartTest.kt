/*
 * Runs the manifest's own application under Robolectric, so its start-up builds the dependency
 * graph and schedules work itself. It checks that two paths end at a GraphQL endpoint served by a
 * LocalServer: the periodic location ping and a geofence enter broadcast. Before each test, the
 * session store signs in and the app's GraphQL setting is pointed at the local server. After each
 * test, the session logs out, the setting and the injector are cleared, and the server stops, so
 * the next test's start builds a fresh graph. awaitRequest is the shared check that exactly one
 * request arrived carrying the session token.
 */
package com.mirobex.features.geofencing

import android.Manifest
import android.app.Application
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.Parcel
import app.di.AppModule
import com.google.android.gms.internal.location.zzek
import injection.InjectorHolder
import java.time.Duration
import kotlinx.coroutines.runBlocking
import localserver.LocalServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import sdk.SdkModule

/** Location pings and geofence events as Android runs them after the app's start (the manifest's application and its graph). */
@RunWith(RobolectricTestRunner::class)
class GeofencingFromStartTest {
    /**
     * Every /graphql call gets a 200 with an empty data object, which is enough for the app to get
     * a reply to parse.
     */
    private val server = LocalServer.start().handle("/graphql") { LocalServer.Response.json(200, """{"data":{}}""") }
    private val app: Application = RuntimeEnvironment.getApplication()
    private val session = SdkModule().provideSessionStore(app)

    @Before
    fun signIn() {
        // The system property must be set before anything in the test sends a request, or the
        // client would not reach this server.
        System.setProperty(AppModule.GRAPHQL_URL_SETTING, server.url(""))
        runBlocking { session.login("tok-3", "user-3") }
    }

    @After
    fun tearDown() {
        // Logging out before clearing the injector keeps the next test from starting with this
        // session.
        runBlocking { session.logout() }
        System.clearProperty(AppModule.GRAPHQL_URL_SETTING)
        // Clearing the holder stops anything wired during this test from being reused by the next
        // one.
        InjectorHolder.set(null)
        server.stop()
    }

    private fun awaitRequest(): LocalServer.Request {
        // Asks for one /graphql request within 10_000 ms, and single() fails the test unless
        // exactly one comes back.
        val request = server.await("/graphql", 1, 10_000).single()
        // The token given to login in signIn must reach the header in the "Token token=" form.
        assertEquals("Token token=tok-3", request.header("authorization"))
        return request
    }

    @Test
    fun thePeriodicWorkerScheduledAtStartPingsWithTheCurrentLocation() {
        // Granting fine location lets the ping carry coordinates; LocationPingTest shows a ping
        // without this permission sends none.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 40.4168
            longitude = -3.7038
            accuracy = 12f
            time = System.currentTimeMillis()
        })

        // Five hours of virtual time is the periodic interval and initial delay that
        // BootReceiverTest asserts, so the worker scheduled at start runs once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(5))

        val location = JSONObject(awaitRequest().body).getJSONObject("variables").getJSONObject("location")
        // Accuracy set as 12f is read back from JSON as the double 12.0.
        assertEquals(listOf(40.4168, -3.7038, 12.0), listOf("latitude", "longitude", "accuracy").map(location::getDouble))
    }

    @Test
    fun aGeofenceEnterIntentReachesTheServerAsAGeolocationEvent() {
        val parcel = Parcel.obtain()
        // Writes one geofence with id store-9 into a parcel, whose marshalled bytes become the
        // geofence_list extra.
        zzek("store-9", 3, 1, 40.7, -74.0, 150f, -1L, 0, -1).writeToParcel(parcel, 0)
        app.sendBroadcast(
            Intent(app, GeofenceBroadcastReceiver::class.java)
                .putExtra("com.google.android.location.intent.extra.transition", 1)
                .putExtra("com.google.android.location.intent.extra.geofence_list", arrayListOf(parcel.marshall())),
        )
        // The parcel can be recycled here because marshall() already copied its bytes into the
        // array placed in the intent.
        parcel.recycle()
        shadowOf(Looper.getMainLooper()).idle()

        val body = JSONObject(awaitRequest().body)
        // The backslash keeps $geofenceId literal instead of a Kotlin template, so the GraphQL
        // variable reference is what gets searched for.
        assertTrue(body.getString("query").contains("recordGeolocationEvent(geofenceId: \$geofenceId)"))
        assertEquals("store-9", body.getJSONObject("variables").getString("geofenceId"))
    }
}
