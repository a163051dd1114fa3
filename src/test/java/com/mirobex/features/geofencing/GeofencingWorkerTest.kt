/*
 * Delivers intents shaped like Play services geofencing broadcasts to GeofenceBroadcastReceiver
 * and checks what GeofencingWorker sends to a MockWebServer. setUp builds a real GeofencingApi
 * against the mock server. It installs an AppInjector that gives each GeofencingWorker that api
 * and an AuthenticatedState backed by the mutable authState field. The other inject overloads do
 * nothing. deliver builds and broadcasts the intent, then idles the main looper. takeGeofenceId
 * dequeues one request, checks its path, token and mutation, and returns the geofence id.
 */
package com.mirobex.features.geofencing

import com.main.mirobex.data.source.manager.MiroBexFirebaseMessagingService
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.os.Parcel
import app.geofence.FederatedUrlSource
import app.geofence.GeofencingApi
import auth.AuthState
import auth.AuthenticatedState
import com.google.android.gms.internal.location.zzek
import com.main.mirobex.updates.ReloadWorker
import com.main.mirobex.updates.UpdatesWorker
import di.AppInjector
import injection.InjectorHolder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import location.LocationClient
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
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
class GeofencingWorkerTest {
    private val server = MockWebServer()
    private lateinit var app: Application
    /**
     * A var, so a test can sign out or back in between deliveries; the injected state reads it on
     * each call.
     */
    private var authState: AuthState = AuthState.Authenticated(token = "tok-1", userId = "user-7")

    @Before
    fun setUp() {
        server.start()
        app = RuntimeEnvironment.getApplication()
        val api = GeofencingApi(OkHttpClient(), object : FederatedUrlSource {
            // Trimming the trailing slash makes requests arrive at exactly /graphql, the path
            // takeGeofenceId asserts.
            override val baseUrl = server.url("/").toString().trimEnd('/')
        })
        InjectorHolder.set(object : AppInjector {
            override fun inject(worker: GeofencingWorker) {
                worker.geofencingApi = api
                // The lambda returns authState's current value each time it is called, not the
                // value held when the worker was injected.
                worker.authenticatedState = AuthenticatedState { authState }
            }

            // The other targets get nothing; only GeofencingWorker is exercised here.
            override fun inject(worker: ReloadWorker) = Unit

            override fun inject(worker: UpdatesWorker) = Unit

            override fun inject(client: LocationClient) = Unit

            override fun inject(service: MiroBexFirebaseMessagingService) = Unit
        })
    }

    @After
    fun tearDown() {
        InjectorHolder.set(null)
        server.shutdown()
    }

    /** A geofencing intent as Play services delivers it. */
    private fun deliver(transition: Int, vararg geofenceIds: String) {
        // Each id becomes its own marshalled parcel. The list is an ArrayList so putExtra takes it
        // as a Serializable.
        val parcelled = ArrayList(geofenceIds.map { id ->
            val parcel = Parcel.obtain()
            zzek(id, 3, 1, 40.7, -74.0, 150f, -1L, 0, -1).writeToParcel(parcel, 0)
            // The bytes are copied out by marshall() before the parcel goes back to the pool.
            parcel.marshall().also { parcel.recycle() }
        })
        // Transition 1 is Geofence.GEOFENCE_TRANSITION_ENTER and 2 is GEOFENCE_TRANSITION_EXIT in
        // Play services.
        app.sendBroadcast(
            Intent(app, GeofenceBroadcastReceiver::class.java)
                .putExtra("com.google.android.location.intent.extra.transition", transition)
                .putExtra("com.google.android.location.intent.extra.geofence_list", parcelled),
        )
        // Idling runs the receiver and whatever it posts to the main looper before the caller
        // reads requests.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun takeGeofenceId(): String {
        // MockWebServer.takeRequest blocks until a request arrives, in arrival order.
        val request = server.takeRequest()
        assertEquals("/graphql", request.path)
        assertEquals("Token token=tok-1", request.getHeader("authorization"))
        val body = Json.parseToJsonElement(request.body.readUtf8()).jsonObject
        assertTrue(body["query"]!!.jsonPrimitive.content.contains("recordGeolocationEvent(geofenceId: \$geofenceId)"))
        return body["variables"]!!.jsonObject["geofenceId"]!!.jsonPrimitive.content
    }

    @Test
    fun enteredGeofencesAreRecordedWithTheSessionToken() {
        // Two responses are queued because each entered geofence is sent as its own request.
        server.enqueue(MockResponse().setBody("""{"data":{"recordGeolocationEvent":{"isSuccess":true}}}"""))
        server.enqueue(MockResponse().setBody("""{"data":{"recordGeolocationEvent":{"isSuccess":true}}}"""))

        deliver(1, "store-1", "store-2")

        // The ids are compared as sets because the two requests may reach the server in either
        // order.
        assertEquals(setOf("store-1", "store-2"), setOf(takeGeofenceId(), takeGeofenceId()))
    }

    @Test
    fun exitsAreOnlyLoggedAndSignedOutEventsAreDropped() {
        server.enqueue(MockResponse().setBody("""{"data":{"recordGeolocationEvent":{"isSuccess":true}}}"""))

        // Exit transition: expected to send nothing.
        deliver(2, "store-1")
        // Signed out while store-2 is entered, so that event must be dropped rather than queued.
        authState = AuthState.Unauthenticated
        deliver(1, "store-2")
        authState = AuthState.Authenticated(token = "tok-1", userId = "user-7")
        deliver(1, "store-3")

        // The first request the server saw is store-3, so neither earlier delivery sent anything
        // first.
        assertEquals("store-3", takeGeofenceId())
        // A count of 1 also rules out a late request for store-1 or store-2.
        assertEquals(1, server.requestCount)
    }
}
