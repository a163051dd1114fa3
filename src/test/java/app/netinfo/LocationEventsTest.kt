/*
 * Checks the location events. A location update sends the fix and the permission state, and the
 * no-permission task sends fixed placeholders. Both go out as app/location envelopes, which the
 * test tells apart by provider or additionalInfo. An app/location config feature can remove single
 * keys or, with priority "false" or no priority, stop the event. Tracked TAP events act as
 * markers, so a missing location envelope is meaningful rather than a timing accident.
 */
package app.netinfo

import android.Manifest
import android.app.Application
import android.location.Location
import localserver.LocalServer
import model.ActionType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LocationEventsTest {
    private lateinit var server: LocalServer

    @After
    fun stop() {
        server.stop()
    }

    /**
     * A fixed gps fix, so every field the event reports can be compared exactly.
     */
    private fun fix(): Location = Location("gps").apply {
        latitude = 52.52
        longitude = 13.405
        accuracy = 8f
        time = 1_700_000_000_000
    }

    @Test
    fun aLocationUpdateIsSentWithTheFixAndThePermissionState() {
        server = SdkFixture.start()
        // Granting fine location is what makes the event report permission "fine".
        shadowOf(SdkFixture.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)

        LocationUpdateTask(SdkFixture.app(), fix()).run()

        val data = SdkFixture.awaitEnvelope(server) {
            it.optString("type") == "app/location" && it.getJSONObject("data").optString("provider") == "gps"
        }!!.getJSONObject("data")
        assertEquals(52.52, data.getDouble("latitude"), 1e-9)
        assertEquals(13.405, data.getDouble("longitude"), 1e-9)
        assertEquals(8.0, data.getDouble("accuracy"), 1e-9)
        // The fix time goes out as its millisecond value in string form.
        assertEquals("1700000000000", data.getString("fixTime"))
        assertEquals("fine", data.getString("permission"))
        assertFalse(data.getBoolean("isMocked"))
    }

    @Test
    fun withoutPermissionPlaceholdersAreSent() {
        server = SdkFixture.start()

        NoPermissionLocationTask(SdkFixture.app()).run()

        val data = SdkFixture.awaitEnvelope(server) {
            it.optString("type") == "app/location" && it.getJSONObject("data").optString("additionalInfo") == "NO_PERMISSION"
        }!!.getJSONObject("data")
        // Without permission, the coordinates are the string "-99", isMocked is "N/A" and the
        // permission is "none".
        assertEquals("-99", data.getString("latitude"))
        assertEquals("-99", data.getString("longitude"))
        assertEquals("N/A", data.getString("isMocked"))
        assertEquals("none", data.getString("permission"))
    }

    @Test
    fun theLocationConfigDropsKeysOrSilencesTheEvent() {
        // keysOverride "false" removes those keys from the event; longitude, not listed, stays.
        server = SdkFixture.start("""{"features": [{"featureName": "app/location", "featureType": "event",
            "priority": "true", "keysOverride": {"latitude": "false", "providers": "false"}}]}""")
        LocationUpdateTask(SdkFixture.app(), fix()).run()
        val data = SdkFixture.awaitEnvelope(server, SdkFixture.ofType("app/location"))!!.getJSONObject("data")
        assertFalse(data.has("latitude"))
        assertFalse(data.has("providers"))
        assertTrue(data.has("longitude"))
        // The next start re-initializes the SDK against a new server, so this one is stopped
        // first.
        server.stop()

        // With priority "false", neither the update nor the no-permission task sends a location
        // envelope.
        server = SdkFixture.start("""{"features": [{"featureName": "app/location", "featureType": "event",
            "priority": "false", "keysOverride": {}}]}""")
        LocationUpdateTask(SdkFixture.app(), fix()).run()
        NoPermissionLocationTask(SdkFixture.app()).run()
        SdkFacade.INSTANCE.trackEvent(ActionType.TAP)

        assertNotNull(SdkFixture.awaitEnvelope(server, SdkFixture.track("TAP")))
        assertTrue(SdkFixture.envelopes(server).none { it.optString("type") == "app/location" })
    }

    @Test
    fun aFeatureWithoutKeysOverrideOrTypeFiltersNothingOrIsLowPriority() {
        // A priority-"true" feature without keysOverride filters nothing: latitude stays, and
        // tracked events still go out.
        server = SdkFixture.start("""{"features": [{"featureName": "app/location", "featureType": "event", "priority": "true"},
            {"featureName": "app/track", "featureType": "event", "priority": "true"}]}""")
        LocationUpdateTask(SdkFixture.app(), fix()).run()
        SdkFacade.INSTANCE.trackEvent(ActionType.TAP)
        assertTrue(SdkFixture.awaitEnvelope(server, SdkFixture.ofType("app/location"))!!.getJSONObject("data").has("latitude"))
        assertNotNull(SdkFixture.awaitEnvelope(server, SdkFixture.track("TAP")))
        server.stop()

        // A feature with only a name counts as low priority: the location event is stopped while
        // TAP still goes out.
        server = SdkFixture.start("""{"features": [{"featureName": "app/location"}]}""")
        NoPermissionLocationTask(SdkFixture.app()).run()
        SdkFacade.INSTANCE.trackEvent(ActionType.TAP)

        assertNotNull(SdkFixture.awaitEnvelope(server, SdkFixture.track("TAP")))
        assertTrue(SdkFixture.envelopes(server).none { it.optString("type") == "app/location" })
    }
}
