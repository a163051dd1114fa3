/*
 * Tests the location shims. The parcel creators read request objects field by field, and a proxy
 * writes each call into a Binder transaction. A settings client answers from the device's
 * LocationManager state, and a call object hands an add-geofences request to a service. Parcels
 * come either from a class's own writeToParcel or from SafeParcelWriter directly, so the creators
 * are checked against real objects and against hand-made layouts with missing, unknown or
 * overrunning fields. The proxy runs against a fake Binder service that checks the interface token
 * and reads each transaction back.
 */
package location.internal

import android.app.Application
import android.app.PendingIntent
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.BadParcelableException
import android.os.Binder
import android.os.IBinder
import android.os.Parcel
import api.ApiCall
import api.StatusCallback
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter
import com.google.android.gms.internal.location.zzeg
import com.google.android.gms.internal.location.zzei
import com.google.android.gms.internal.location.zzek
import com.google.android.gms.internal.location.zzem
import com.google.android.gms.location.CurrentLocationRequest
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tasks.CompletionSource

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LocationBinderShimsTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * An immutable broadcast intent, reused as the pending intent inside the parcels.
     */
    private val intent = PendingIntent.getBroadcast(context, 0, Intent("geofence"), PendingIntent.FLAG_IMMUTABLE)

    /** Writes one SafeParcelable object with [fields], then rewinds for a creator to read. */
    private fun safeParcel(fields: (Parcel) -> Unit): Parcel {
        val parcel = Parcel.obtain()
        // beginObjectHeader writes a placeholder header and returns its position.
        // finishObjectHeader later fills in the body size from that position.
        val start = SafeParcelWriter.beginObjectHeader(parcel)
        fields(parcel)
        SafeParcelWriter.finishObjectHeader(parcel, start)
        // Rewinds so the creator starts reading at the header.
        parcel.setDataPosition(0)
        return parcel
    }

    private fun written(value: android.os.Parcelable): Parcel = Parcel.obtain().apply {
        value.writeToParcel(this, 0)
        setDataPosition(0)
    }

    @Test
    fun parcelCreatorsPutEachFieldIntoItsConstructorSlot() {
        // Round trip: a removal written by its own writeToParcel must read back with the same ids,
        // intent and tag.
        val removal = GeofenceRemovalCreator().createFromParcel(written(zzem(listOf("home", "work"), intent, "tag-1"))) as zzem
        assertEquals(listOf("home", "work"), removal.ids)
        assertEquals(intent, removal.pendingIntent)
        assertEquals("tag-1", removal.tag)

        // The binders of fields 3, 5 and 6 and the pending intent of field 4 keep their roles.
        val listener = Binder()
        val callback = Binder()
        val third = Binder()
        // Operation 2, a wrapped request with priority 100 and a 5 s interval, three distinct
        // binders and the intent. assertSame below catches any swap between the binder slots.
        val update = zzei(2, zzeg(LocationRequest.Builder(100, 5_000).build()), listener, callback, intent, third, "updates")
        val read = LocationRequestCreator().createFromParcel(written(update)) as zzei
        assertEquals(2, read.operation)
        assertEquals(100, read.request.request.priority)
        assertSame(listener, read.listener)
        assertSame(callback, read.callback)
        assertSame(third, read.third)
        assertEquals(intent, read.pendingIntent)
        assertEquals("updates", read.tag)

        // Hand-written fields 1 to 9, in the order the creator maps them: request id, expiration
        // in ms (86 400 000 is one day), type as a short, latitude, longitude, radius, transition
        // types, responsiveness and loitering delay.
        val geofence = GeofenceCreator().createFromParcel(safeParcel {
            SafeParcelWriter.writeString(it, 1, "gate", false)
            SafeParcelWriter.writeLong(it, 2, 86_400_000L)
            SafeParcelWriter.writeShort(it, 3, 1)
            SafeParcelWriter.writeDouble(it, 4, 52.52)
            SafeParcelWriter.writeDouble(it, 5, 13.405)
            SafeParcelWriter.writeFloat(it, 6, 150f)
            SafeParcelWriter.writeInt(it, 7, 3)
            SafeParcelWriter.writeInt(it, 8, 5_000)
            SafeParcelWriter.writeInt(it, 9, 30_000)
        }) as zzek
        assertEquals("gate", geofence.requestId)
        assertEquals(86_400_000L, geofence.expirationTime)
        assertEquals(1.toShort(), geofence.type)
        assertEquals(52.52, geofence.latitude, 0.0)
        assertEquals(13.405, geofence.longitude, 0.0)
        assertEquals(150f, geofence.radius, 0f)
        assertEquals(3, geofence.transitionTypes)
        assertEquals(5_000, geofence.notificationResponsiveness)
        assertEquals(30_000, geofence.loiteringDelay)
    }

    @Test
    fun parcelCreatorsKeepDefaultsSkipUnknownFieldsAndRefuseOverreads() {
        // An empty object yields the creator's defaults: null ids, a null intent and an empty tag.
        val removal = GeofenceRemovalCreator().createFromParcel(safeParcel {}) as zzem
        assertNull(removal.ids)
        assertNull(removal.pendingIntent)
        assertEquals("", removal.tag)
        val geofence = GeofenceCreator().createFromParcel(safeParcel {}) as zzek
        // When their fields are absent, loitering delay defaults to -1 and transition types to 0.
        assertEquals(-1, geofence.loiteringDelay)
        assertEquals(0, geofence.transitionTypes)
        assertNull(geofence.requestId)

        // Field 7 is unknown to the request creator and is stepped over.
        val parcel = safeParcel {
            SafeParcelWriter.writeString(it, 7, "unknown", false)
            SafeParcelWriter.writeString(it, 8, "tag", false)
        }
        val update = LocationRequestCreator().createFromParcel(parcel) as zzei
        // The operation defaults to 1 when its field is missing.
        assertEquals(1, update.operation)
        assertNull(update.request)
        assertNull(update.listener)
        assertEquals("tag", update.tag)
        // The reader stops exactly at the object's end, so the skipped field's bytes were consumed
        // rather than left behind.
        assertEquals(parcel.dataSize(), parcel.dataPosition())

        // An object whose last field runs past its declared size is refused.
        val overrun = Parcel.obtain()
        // The high half of this header word declares a 4-byte body. The int field written next
        // takes 8 bytes (its field header plus the value), so reading it runs past the declared
        // end.
        overrun.writeInt((4 shl 16) or 20293)
        SafeParcelWriter.writeInt(overrun, 1, 5)
        overrun.setDataPosition(0)
        assertThrows(BadParcelableException::class.java) { LocationRequestCreator().createFromParcel(overrun) }
    }

    /** Plays the location service: checks the token and hands each call to [answer]. */
    private class FakeLocationService(val answer: (Int, Parcel, Parcel?, Int) -> Unit) : Binder() {
        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
            // Throws on any transaction whose interface token differs, so the proxy must write the
            // token first.
            data.enforceInterface("com.google.android.gms.location.internal.IGoogleLocationManagerService")
            answer(code, data, reply, flags)
            // Reports every transaction as handled, whatever answer did.
            return true
        }
    }

    /**
     * A status callback with one fixed binder, so the flush branch can check that exactly this
     * binder arrives.
     */
    private val noStatus = object : StatusCallback {
        private val binder = Binder()
        override fun asBinder(): IBinder = binder
    }

    @Test
    fun locationManagerProxyMovesCallsAndCallbacksThroughBinders() {
        // The binder returned as the cancellation token of the current-location call.
        val cancelToken = Binder()
        val calls = mutableListOf<String>()
        val service = FakeLocationService { code, data, reply, flags ->
            when (code) {
                // The leading 1 is the marker a typed object writes before its body, and the
                // callback binder follows the request object.
                87 -> {
                    // Skip the request object, then answer through the callback it carries.
                    assertEquals(1, data.readInt())
                    // validateObjectHeader returns the object's end position, so seeking there
                    // skips the request body.
                    data.setDataPosition(SafeParcelReader.validateObjectHeader(data))
                    val callback = data.readStrongBinder()
                    val result = Parcel.obtain()
                    result.writeInterfaceToken("com.google.android.gms.location.internal.ILocationStatusCallback")
                    ParcelHelper.writeTypedObject(result, Status(0))
                    ParcelHelper.writeTypedObject(result, Location("fused").apply { latitude = 52.52; longitude = 13.405 })
                    // The callback is a local Binder, so transact runs it at once, and status and
                    // location are already set when getCurrentLocation returns.
                    callback.transact(1, result, null, IBinder.FLAG_ONEWAY)
                    reply!!.writeNoException()
                    reply.writeStrongBinder(cancelToken)
                }
                // This call must arrive one way, with no reply parcel and FLAG_ONEWAY set.
                98 -> {
                    val removal = ParcelHelper.readTypedObject(data, GeofenceRemovalCreator()) as zzem
                    assertSame(noStatus.asBinder(), data.readStrongBinder())
                    assertNull(reply)
                    assertEquals(IBinder.FLAG_ONEWAY, flags)
                    calls += "flush " + removal.ids
                }
                59 -> calls += "client request " + (ParcelHelper.readTypedObject(data, LocationRequestCreator()) as zzei).tag
                63 -> {
                    val request = ParcelHelper.readTypedObject(data, LocationSettingsRequest.CREATOR) as LocationSettingsRequest
                    data.readStrongBinder()
                    // The binder after the settings request is read only to reach the trailing
                    // string.
                    calls += "settings " + request.locationRequests.size + " " + data.readString()
                }
                // Replies with a location whose latitude alone is set.
                7 -> {
                    reply!!.writeNoException()
                    ParcelHelper.writeTypedObject(reply, Location("gps").apply { latitude = -33.9 })
                }
            }
            // For every code except 87, which stops reading early, the whole parcel must have been
            // consumed, so an extra written argument fails here.
            if (code != 87) ParcelHelper.enforceNoDataAvail(data)
        }
        val proxy = GoogleLocationManagerProxy(service)

        var status: Status? = null
        var location: Location? = null
        val callback = object : LocationStatusStub() {
            override fun onLocationStatus(s: Status, l: Location) { status = s; location = l }
        }
        // Priority 102 with a 30 s duration. The returned token must wrap the service's cancel
        // binder.
        val token = proxy.getCurrentLocation(CurrentLocationRequest.Builder().setPriority(102).setDurationMillis(30_000).build(), callback)
        assertSame(cancelToken, token.asBinder())
        assertTrue(status!!.isSuccess)
        assertEquals(13.405, location!!.longitude, 0.0)

        proxy.flushLocations(zzem(listOf("home"), null, "t"), noStatus)
        proxy.sendClientRequest(zzei(1, null, null, null, null, null, "ping"))
        proxy.checkLocationSettings(LocationSettingsRequest.Builder().addLocationRequest(LocationRequest.Builder(100, 0).build()).build(), object : SettingsResultStub() {
            override fun onLocationSettingsResult(result: com.google.android.gms.location.LocationSettingsResult) {}
        }, "dialog")
        assertEquals(-33.9, proxy.getLastLocation().latitude, 0.0)
        // The three one-way calls arrived in the order they were made, each with its argument read
        // back.
        assertEquals(listOf("flush [home]", "client request ping", "settings 1 dialog"), calls)
    }

    /**
     * Asks LocationSettingsClient about one request of the given priority with a 10 s interval.
     */
    private fun check(priority: Int) =
        LocationSettingsClient(context).checkLocationSettings(LocationSettingsRequest.Builder().addLocationRequest(LocationRequest.Builder(priority, 10_000).build()).build())

    @Test
    fun checkLocationSettingsAnswersFromTheDeviceLocationSettings() {
        val manager = shadowOf(context.getSystemService(LocationManager::class.java))
        // With location on and both providers enabled, a priority 100 request succeeds and both
        // providers are reported usable.
        manager.setLocationEnabled(true)
        manager.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        manager.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        val satisfied = check(100)
        assertTrue(satisfied.isSuccessful)
        val states = (satisfied.result as LocationSettingsResponse).locationSettingsStates
        assertTrue(states.isGpsUsable)
        assertTrue(states.isNetworkLocationUsable)

        // With GPS off, high accuracy needs the user's consent; balanced still works over network.
        manager.setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        val needsGps = check(100)
        assertTrue(needsGps.isComplete)
        assertFalse(needsGps.isSuccessful)
        // The task completes with a failure instead of staying pending, and its ApiException
        // carries status 6.
        assertEquals(6, (needsGps.exception as ApiException).statusCode)
        // Priority 102 passes with only the network provider enabled.
        assertTrue(check(102).isSuccessful)

        manager.removeProvider(LocationManager.GPS_PROVIDER)
        // Once the GPS provider is removed entirely, the same request fails with status 8502
        // instead.
        assertEquals(8502, (check(100).exception as ApiException).statusCode)
    }

    @Test
    fun geofencingTaskAddsItsGeofencesThroughTheService() {
        val request = GeofencingRequest()
        val source = CompletionSource()
        var added: Triple<GeofencingRequest, PendingIntent, CompletionSource>? = null
        val service = object : GeofencingService {
            override fun addGeofences(r: GeofencingRequest, i: PendingIntent, s: CompletionSource) { added = Triple(r, i, s) }
        }
        // The built call, with method key 2424, runs AddGeofencesCall against the service. It must
        // pass on the same request, intent and completion source.
        ApiCall.builder().run(AddGeofencesCall(request, intent)).setMethodKey(2424).build().execute(service, source)
        assertSame(request, added!!.first)
        assertSame(intent, added!!.second)
        assertSame(source, added!!.third)
        // accept casts its first argument to the service type, so any other object makes it throw
        // ClassCastException.
        assertThrows(ClassCastException::class.java) { AddGeofencesCall(request, intent).accept(Any(), source) }
    }
}
