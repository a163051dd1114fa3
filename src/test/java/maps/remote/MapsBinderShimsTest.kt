/*
 * Exercises the map binder shims in both directions. Listener stubs are driven through
 * IBinder.transact with hand-built parcels, and proxies are pointed at FakeService binders that
 * check the interface token, record transaction codes and write replies. Every call writes the
 * interface token before the arguments, because the receiving side checks that token first. The
 * assertions then compare three things: what each callback received, the order of the codes, and
 * the exceptions carried back in the reply parcel.
 */
package maps.remote

import android.app.Application
import android.graphics.Bitmap
import android.location.Location
import android.os.BadParcelableException
import android.os.Binder
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import binder.CircleDelegate
import binder.ParcelCodec
import binder.IndoorBuildingDelegate
import binder.IndoorBuildingDelegateStub
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.PointOfInterest
import com.google.android.gms.maps.model.VisibleRegion
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import wrapper.ObjectWrapper

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MapsBinderShimsTest {
    /**
     * Joined with each short interface name to form the full descriptor. A stub checks the token
     * against its own descriptor, so a wrong prefix makes every call fail the interface check.
     */
    private val prefix = "com.google.android.gms.maps.internal."

    /**
     * handled is the return value of transact, which is false when the stub does not serve the
     * code. reply is left unread and unrecycled so the test can call readException on it.
     */
    private class Answer(val handled: Boolean, val reply: Parcel)

    /** Sends one call to a stub as a remote caller would: interface token, then the arguments. */
    private fun call(stub: IBinder, descriptor: String, code: Int, write: (Parcel) -> Unit = {}): Answer {
        val data = Parcel.obtain()
        val reply = Parcel.obtain()
        // The token must come first: enforceInterface on the receiving side reads it before any
        // argument.
        data.writeInterfaceToken(prefix + descriptor)
        write(data)
        // Flags 0 make a synchronous two-way call, so the callback has already run and the reply
        // is filled when transact returns.
        val handled = stub.transact(code, data, reply, 0)
        // Only data is recycled here; reply is returned for the caller to read.
        data.recycle()
        return Answer(handled, reply)
    }

    /** Plays the map service: checks the token, records each call and answers through [answer]. */
    private class FakeService(val descriptor: String, val answer: (Int, Parcel, Parcel) -> Unit = { _, _, reply -> reply.writeNoException() }) : Binder() {
        // Holds every transaction code in arrival order, so tests can assert the exact sequence of
        // proxy calls, for example [2, 1, 3] for toScreenLocation, fromScreenLocation and
        // getVisibleRegion.
        val codes = mutableListOf<Int>()

        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
            // Throws SecurityException when the caller wrote a different descriptor, so such a
            // call is never recorded and never answered.
            data.enforceInterface(descriptor)
            codes += code
            // reply is forced non-null because every call in these tests passes a reply parcel.
            // The default answer writes only the no-exception header.
            answer(code, data, reply!!)
            return true
        }
    }

    /**
     * An empty ObjectWrapper stub, used only as a distinct local binder whose identity can be
     * checked with assertSame after a round trip.
     */
    private class Wrapper : ObjectWrapper.Stub()

    /**
     * Each listener stub is sent code 1 with one parcelable or int written as a remote caller
     * would. The value its callback captured is then compared field by field.
     */
    @Test
    fun listenerStubsUnparcelTheirArgumentsIntoTheirCallbacks() {
        var clicked: LatLng? = null
        val click = object : MapClickListenerStub() {
            override fun onMapClick(latLng: LatLng) { clicked = latLng }
        }
        val answer = call(click, "IOnMapClickListener", 1) { ParcelCodec.writeParcelable(it, LatLng(52.52, 13.405)) }
        assertTrue(answer.handled)
        /**
         * Rethrows any exception recorded in the reply, so a failure inside the stub surfaces here
         * instead of as a null clicked.
         */
        answer.reply.readException()
        assertEquals(52.52, clicked!!.latitude, 0.0)
        assertEquals(13.405, clicked!!.longitude, 0.0)

        var poi: PointOfInterest? = null
        val poiStub = object : PoiClickListenerStub() {
            override fun onPoiClick(p1: PointOfInterest) { poi = p1 }
        }
        /**
         * A PointOfInterest carries a position, a place id and a name. The negative longitude and
         * the two strings show that all three survive the parcel.
         */
        call(poiStub, "IOnPoiClickListener", 1) { ParcelCodec.writeParcelable(it, PointOfInterest(LatLng(1.5, -2.5), "place-7", "Bakery")) }
        assertEquals("place-7", poi!!.placeId)
        assertEquals("Bakery", poi!!.name)
        assertEquals(-2.5, poi!!.latLng.longitude, 0.0)

        var reason = 0
        val moveStarted = object : CameraMoveStartedListenerStub() {
            override fun onCameraMoveStarted(p1: Int) { reason = p1 }
        }
        /**
         * The move reason arrives as a raw int; 3 only checks that the value passes through
         * unchanged.
         */
        call(moveStarted, "IOnCameraMoveStartedListener", 1) { it.writeInt(3) }
        assertEquals(3, reason)

        var snapshot: Bitmap? = null
        val snapshotStub = object : SnapshotReadyCallbackStub() {
            override fun onSnapshotReady(bitmap: Bitmap) { snapshot = bitmap }
            override fun onSnapshotWrapped(wrapper: ObjectWrapper) {}
        }
        /**
         * A 4 by 3 bitmap makes width and height distinguishable, so reading them swapped would
         * fail.
         */
        call(snapshotStub, "ISnapshotReadyCallback", 1) { ParcelCodec.writeParcelable(it, Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888)) }
        assertEquals(4, snapshot!!.width)
        assertEquals(3, snapshot!!.height)
    }

    /**
     * Binder arguments are written with writeStrongBinder. The stub must hand the callback the
     * same object when the binder is local to this process, and a proxy wrapping it otherwise.
     */
    @Test
    fun binderArgumentsArriveAsTheLocalObjectOrAProxyOfTheBinder() {
        val building = object : IndoorBuildingDelegateStub() {}
        var focused: IndoorBuildingDelegate? = null
        var activated = 0
        val indoor = object : IndoorStateChangeListenerStub() {
            override fun onIndoorBuildingFocused(building: IndoorBuildingDelegate) { focused = building }
            override fun onIndoorLevelActivated() { activated++ }
        }
        // Code 2 carries the building and code 1 carries nothing, so one stub dispatches two
        // different callbacks by code.
        call(indoor, "IOnIndoorStateChangeListener", 2) { it.writeStrongBinder(building) }
        // assertSame shows the stub used the binder's local interface instead of wrapping it.
        assertSame(building, focused)
        call(indoor, "IOnIndoorStateChangeListener", 1)
        assertEquals(1, activated)

        // A binder from another process has no local interface: the listener gets a proxy of it.
        val foreign = Binder()
        var circle: CircleDelegate? = null
        val circleStub = object : CircleClickListenerStub() {
            override fun onCircleClick(p1: CircleDelegate) { circle = p1 }
        }
        call(circleStub, "IOnCircleClickListener", 1) { it.writeStrongBinder(foreign) }
        // A plain Binder has no local CircleDelegate, so the stub wraps it, and asBinder on that
        // wrapper gives back the very same binder.
        assertSame(foreign, circle!!.asBinder())

        val panoramas = mutableListOf<StreetViewPanoramaDelegate?>()
        val ready = object : StreetViewReadyCallbackStub() {
            override fun onStreetViewPanoramaReady(p1: StreetViewPanoramaDelegate?) { panoramas += p1 }
        }
        call(ready, "IOnStreetViewPanoramaReadyCallback", 1) { it.writeStrongBinder(foreign) }
        // A null binder reaches the callback as null, which is why this callback's parameter is
        // nullable.
        call(ready, "IOnStreetViewPanoramaReadyCallback", 1) { it.writeStrongBinder(null) }
        // The non-null binder becomes a StreetViewPanoramaDelegateProxy around the foreign binder.
        assertTrue(panoramas[0] is StreetViewPanoramaDelegateProxy)
        assertSame(foreign, panoramas[0]!!.asBinder())
        assertNull(panoramas[1])

        val view = Wrapper()
        var wrapped: ObjectWrapper? = null
        val snapshot = object : SnapshotReadyCallbackStub() {
            override fun onSnapshotReady(bitmap: Bitmap) {}
            override fun onSnapshotWrapped(wrapper: ObjectWrapper) { wrapped = wrapper }
        }
        // Code 2 on the snapshot callback carries an ObjectWrapper binder instead of a bitmap.
        // Being local, it arrives as the same Wrapper.
        call(snapshot, "ISnapshotReadyCallback", 2) { it.writeStrongBinder(view) }
        assertSame(view, wrapped)
    }

    @Test
    fun stubsServeOnlyTheirCodesAndRefuseMismatchedCalls() {
        val events = mutableListOf<String>()
        val cancelable = object : CancelableCallbackStub() {
            override fun onFinish() { events += "finish" }
            override fun onCancel() { events += "cancel" }
        }
        assertTrue(call(cancelable, "ICancelableCallback", 1).handled)
        assertTrue(call(cancelable, "ICancelableCallback", 2).handled)
        // A code the stub does not define makes transact return false and runs neither callback.
        assertFalse(call(cancelable, "ICancelableCallback", 3).handled)
        assertEquals(listOf("finish", "cancel"), events)

        // The system's interface query is answered by Binder itself with the descriptor.
        val query = Parcel.obtain()
        val descriptor = Parcel.obtain()
        // INTERFACE_TRANSACTION needs no token in data. Binder answers it by writing its
        // descriptor string into the reply, which must equal prefix plus the interface name.
        assertTrue(cancelable.transact(IBinder.INTERFACE_TRANSACTION, query, descriptor, 0))
        assertEquals(prefix + "ICancelableCallback", descriptor.readString())

        // Another interface's token, or arguments left unread, never reach the callback; the
        // binder hands the failure back to the caller in the reply.
        val idle = object : CameraIdleListenerStub() {
            override fun onCameraIdle() { events += "idle" }
        }
        // The token names a different interface, so the interface check throws SecurityException
        // into the reply, and readException rethrows it.
        assertThrows(SecurityException::class.java) { call(idle, "IOnCameraMoveListener", 1).reply.readException() }
        val click = object : MapLongClickListenerStub() {
            override fun onMapLongClick(latLng: LatLng) { events += "long click" }
        }
        // An int written after the LatLng leaves data unread. The stub rejects this with
        // BadParcelableException before its callback runs, and the exception travels back the same
        // way.
        assertThrows(BadParcelableException::class.java) {
            call(click, "IOnMapLongClickListener", 1) {
                ParcelCodec.writeParcelable(it, LatLng(0.0, 0.0))
                it.writeInt(99)
            }.reply.readException()
        }
        // Neither refused call added an event, so the callbacks never ran.
        assertEquals(listOf("finish", "cancel"), events)
    }

    @Test
    fun proxiesWriteTokenCodeAndArgumentsAndReadTheReply() {
        val screenPoint = Wrapper()
        var received: LatLng? = null
        // The fake plays the projection delegate. Every code writes the no-exception header first,
        // then reads its own arguments and writes its own result.
        val projection = FakeService(prefix + "IProjectionDelegate") { code, data, reply ->
            reply.writeNoException()
            when (code) {
                1 -> {
                    // Code 1 is what fromScreenLocation sends: the wrapper must arrive as the same
                    // local binder.
                    assertSame(screenPoint, data.readStrongBinder())
                    ParcelCodec.writeParcelable(reply, LatLng(10.0, 20.0))
                }
                2 -> {
                    // Code 2 is what toScreenLocation sends. The LatLng is captured to check what
                    // the proxy wrote, and the wrapper goes back as the screen point.
                    received = ParcelCodec.readParcelable(data, LatLng.CREATOR) as LatLng
                    reply.writeStrongBinder(screenPoint)
                }
                // VisibleRegion takes nearLeft, nearRight, farLeft, farRight in that order, so
                // farRight is (2.0, 2.0), the corner checked below.
                3 -> ParcelCodec.writeParcelable(reply, VisibleRegion(LatLng(1.0, 1.0), LatLng(1.0, 2.0), LatLng(2.0, 1.0), LatLng(2.0, 2.0)))
            }
            ParcelCodec.finishRead(data)
        }
        val proxy = ProjectionProxy(projection)
        // The reply binder is local, so the proxy returns the very same Wrapper.
        assertSame(screenPoint, proxy.toScreenLocation(LatLng(48.1, 11.6)))
        assertEquals(48.1, received!!.latitude, 0.0)
        assertEquals(20.0, proxy.fromScreenLocation(screenPoint).longitude, 0.0)
        assertEquals(2.0, proxy.getVisibleRegion().farRight.latitude, 0.0)
        // Codes are recorded in call order, so [2, 1, 3] pins which code each proxy method uses.
        assertEquals(listOf(2, 1, 3), projection.codes)

        val flags = mutableListOf<Int>()
        val uiSettings = FakeService(prefix + "IUiSettingsDelegate") { code, data, reply ->
            reply.writeNoException()
            // Code 12 is the query, and its answer of 1 is read by the proxy as true. Every other
            // code here is a setter whose boolean arrives as an int.
            if (code == 12) reply.writeInt(1) else flags += data.readInt()
        }
        val settings = UiSettingsProxy(uiSettings)
        settings.setCompassEnabled(true)
        settings.setMapToolbarEnabled(false)
        assertTrue(settings.isMyLocationButtonEnabled())
        assertEquals(listOf(3, 20, 12), uiSettings.codes)
        // Shows the setters wrote true and false as 1 and 0.
        assertEquals(listOf(1, 0), flags)

        // onSaveInstanceState sends the bundle and takes back the one the map view filled.
        val callback = object : OnMapReadyCallback {
            // A fixed binder, so the fake can check that getMapAsync sent exactly this callback's
            // asBinder.
            private val binder = Binder()
            override fun asBinder(): IBinder = binder
        }
        var sentKey: String? = null
        val mapView = FakeService(prefix + "IMapViewDelegate") { code, data, reply ->
            reply.writeNoException()
            // Code 7 reads the sent bundle, then replies with an int 1 followed by a bundle. The
            // proxy must read both to copy "camera" into the caller's bundle.
            if (code == 7) {
                sentKey = (ParcelCodec.readParcelable(data, Bundle.CREATOR) as Bundle).getString("key")
                reply.writeInt(1)
                Bundle().apply { putString("camera", "zoom 12") }.writeToParcel(reply, 0)
            }
            if (code == 9) assertSame(callback.asBinder(), data.readStrongBinder())
        }
        val state = Bundle().apply { putString("key", "value") }
        MapViewProxy(mapView).apply {
            onSaveInstanceState(state)
            getMapAsync(callback)
            onDestroy()
        }
        assertEquals("value", sentKey)
        // The returned entries land in state, the same Bundle the caller passed in, rather than in
        // a new one.
        assertEquals("zoom 12", state.getString("camera"))
        // onDestroy sends code 12, and the fake checks no arguments for it.
        assertEquals(listOf(7, 9, 12), mapView.codes)

        // Uses the default answer, which writes only the no-exception header; that is enough for
        // calls with no return value.
        val streetView = FakeService(prefix + "IStreetViewPanoramaViewDelegate")
        StreetViewViewProxy(streetView).apply { onResume(); onDestroy() }
        // onResume and onDestroy send codes 3 and 10 to the street view delegate.
        assertEquals(listOf(3, 10), streetView.codes)

        var moved: Location? = null
        val locationListener = FakeService(prefix + "IOnLocationChangeListener") { _, data, reply ->
            moved = ParcelCodec.readParcelable(data, Location.CREATOR) as Location
            reply.writeNoException()
        }
        // onLocationChanged sends code 2 with the Location as a parcelable, which the fake reads
        // back with Location.CREATOR.
        LocationChangeListenerProxy(locationListener).onLocationChanged(Location("gps").apply { latitude = 40.7; longitude = -74.0 })
        assertEquals(listOf(2), locationListener.codes)
        assertEquals(-74.0, moved!!.longitude, 0.0)
    }

    @Test
    fun proxyThrowsTheExceptionTheRemoteSideWrote() {
        // writeException stores the exception's type and message in the reply. The proxy's read of
        // the reply rethrows it as an IllegalStateException with the same message, out of the
        // setter.
        val uiSettings = FakeService(prefix + "IUiSettingsDelegate") { _, _, reply ->
            reply.writeException(IllegalStateException("map not ready"))
        }
        val error = assertThrows(IllegalStateException::class.java) { UiSettingsProxy(uiSettings).setZoomControlsEnabled(true) }
        assertEquals("map not ready", error.message)
    }
}
