/*
 * Checks the device round that SensorCollectTask starts. The round posts one event per device area
 * (active app, sensors, battery, display, network, netstat, network configuration) plus a tracked
 * root check. The test seeds Robolectric shadows with a known sensor and battery state and reads
 * the resulting data objects from the local server. Config features can flip individual keys of
 * the sensors event, list system settings to read, or lower an event's priority, which empties it
 * or stops it.
 */
package app.netinfo

import android.app.Application
import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.BatteryManager
import android.provider.Settings
import localserver.LocalServer
import org.json.JSONObject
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
import org.robolectric.shadows.ShadowSensor

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeviceRoundTest {
    private lateinit var server: LocalServer

    @After
    fun stop() {
        server.stop()
    }

    /**
     * Waits up to 5 s for the first envelope of this type and fails the test with its name if none
     * arrives.
     */
    private fun data(type: String): JSONObject =
        SdkFixture.awaitEnvelope(server, SdkFixture.ofType(type))?.getJSONObject("data") ?: throw AssertionError("no $type event")

    @Test
    fun aRoundSendsTheDeviceEventsWithTheValuesOfThisDevice() {
        server = SdkFixture.start()
        val app = SdkFixture.app()
        val sensors = app.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        // Gives the shadow sensor manager one known sensor, so the sensors list has a predictable
        // first entry.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
        // Sticky broadcast read by the battery collector: level 20 on a scale of 50 is reported as
        // 40, that is 20 * 100 / 50.
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED)
            .putExtra(BatteryManager.EXTRA_LEVEL, 20).putExtra(BatteryManager.EXTRA_SCALE, 50))

        SensorCollectTask(app).run()

        val active = data("app/active")
        assertEquals(app.packageName, active.getString("packageName"))
        assertEquals(android.os.Build.MODEL, active.getString("model"))
        assertEquals(device.DeviceIds.getId(app), active.getString("deviceId"))
        val sensorList = data("app/sensors").getJSONArray("sensors")
        assertEquals(Sensor.TYPE_ACCELEROMETER, sensorList.getJSONObject(0).getInt("type"))
        // With no config, cameraInfo is collected and inputDevices is not.
        assertTrue(data("app/sensors").has("cameraInfo"))
        assertFalse(data("app/sensors").has("inputDevices"))
        assertEquals(40, data("app/battery").getInt("level"))
        assertTrue(data("app/display").getJSONArray("displays").getJSONObject(0).getInt("width") > 0)
        assertTrue(data("app/network").has("connected"))
        assertTrue(data("app/netstat").has("totalRxBytes"))
        assertNotNull(data("app/network_conf"))
        // The root check arrives as a tracked IS_JAILBROKEN event with its result inside
        // trackInfo.
        val files = SdkFixture.awaitEnvelope(server, SdkFixture.track("IS_JAILBROKEN"))!!.getJSONObject("data")
        assertTrue(files.getJSONObject("trackInfo").has("rooted"))
    }

    @Test
    fun theConfigChoosesTheSensorKeysAndTheDeviceSettingsToRead() {
        // The overrides reverse the two sensor defaults, and each settings entry names a setting,
        // its scope and type, and optionally a default and a minimum SDK level.
        server = SdkFixture.start("""{"features": [
            {"featureName": "app/sensors", "featureType": "event", "priority": "true",
             "keysOverride": {"inputDevices": "true", "cameraInfo": "false"}},
            {"featureName": "deviceSettings", "featureType": "data", "priority": "true",
             "keysOverride": {"settings": [
                {"name": "adb_enabled", "scope": "global", "type": "int"},
                {"name": "font_name", "scope": "system", "type": "str", "def": "serif"},
                {"name": "future_only", "scope": "secure", "type": "int", "minSdk": 99},
                {"name": "bad_scope", "scope": "vendor", "type": "int"}]}}]}""")
        val app = SdkFixture.app()
        // Only adb_enabled is given a value; font_name is left unset to exercise its default.
        Settings.Global.putInt(app.contentResolver, "adb_enabled", 1)

        SensorCollectTask(app).run()

        val sensors = data("app/sensors")
        assertTrue(sensors.has("inputDevices"))
        assertFalse(sensors.has("cameraInfo"))
        assertTrue(sensors.has("sensors"))
        val settings = data("app/settings")
        assertEquals(1, settings.getInt("adb_enabled"))
        // The setting is unset, so the entry's def value is reported.
        assertEquals("serif", settings.getString("font_name"))
        // minSdk 99 is above the running SDK level, so the entry is skipped; the unknown scope
        // "vendor" is skipped as well.
        assertFalse(settings.has("future_only"))
        assertFalse(settings.has("bad_scope"))
    }

    @Test
    fun aLowPriorityConfigEmptiesTheSensorsEventAndStopsTheBatteryEvent() {
        server = SdkFixture.start("""{"features": [
            {"featureName": "app/sensors", "featureType": "event", "priority": "false", "keysOverride": {}},
            {"featureName": "app/battery", "featureType": "event", "priority": "false", "keysOverride": {}}]}""")

        SensorCollectTask(SdkFixture.app()).run()
        BatteryStateTask(SdkFixture.app()).run()
        // Sent as a marker: once the TAP envelope has arrived, the absence of a battery envelope
        // means something.
        SdkFacade.INSTANCE.trackEvent(model.ActionType.TAP)

        // A low-priority sensors feature still sends the event, but with an empty data object.
        assertEquals(0, data("app/sensors").length())
        assertNotNull(SdkFixture.awaitEnvelope(server, SdkFixture.track("TAP")))
        assertTrue(SdkFixture.envelopes(server).none { it.optString("type") == "app/battery" })
    }
}
