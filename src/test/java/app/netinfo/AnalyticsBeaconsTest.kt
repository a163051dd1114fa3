/*
 * Checks the analytics beacon task. It reads an "analytics" feature from the served config, fills
 * the placeholders in its capture URL template, and sends a GET to the local server's /beacon
 * path. The lastAnalyticsSend timestamp on the client throttles the sends. Each test sets it to 0
 * so the first run is allowed, then counts the beacon requests the server has collected. The
 * beacon is sent only when the feature has priority "true" and has a capture template.
 */
package app.netinfo

import android.app.Application
import localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AnalyticsBeaconsTest {
    private lateinit var server: LocalServer

    /**
     * The {server} token is replaced by SdkFixture with the local server's address, so the beacon
     * lands on /beacon of the same server.
     */
    private fun analyticsConfig(priority: String) = """{"features": [{"featureName": "analytics",
        "featureType": "analytics", "priority": "$priority",
        "keysOverride": {"capture": "{server}/beacon?sid=#SID#&mid=#MID#&gid=#GID#"}}]}"""

    @After
    fun stop() {
        server.stop()
    }

    /**
     * Runs the task once, then polls the request dispatcher until nothing is pending or 5 s pass.
     * It returns every /beacon request received so far, so the count accumulates across calls
     * within a test.
     */
    private fun runBeaconTask(): List<LocalServer.Request> {
        AnalyticsSendTask(SdkCore.INSTANCE, SdkFixture.app()).run()
        val dispatcher = AldabexClient.instance.requestSender.dispatcher
        val deadline = System.currentTimeMillis() + 5_000
        while (dispatcher.pendingCount.get() > 0 && System.currentTimeMillis() < deadline) Thread.sleep(10)
        return server.requests("/beacon")
    }

    @Test
    fun beaconsAreSentAtMostOneBatchPerOneAndAHalfSeconds() {
        server = SdkFixture.start(analyticsConfig("true"))
        AldabexClient.instance.lastAnalyticsSend = 0

        // The first run sends one beacon; the second comes too soon after it and adds none, so the
        // total stays 1.
        assertEquals(1, runBeaconTask().size)
        assertEquals(1, runBeaconTask().size)
        // Shifting the last send 1,500 ms into the past opens the window again, and the third run
        // makes the total 2.
        AldabexClient.instance.lastAnalyticsSend -= 1_500
        val beacons = runBeaconTask()

        assertEquals(2, beacons.size)
        assertEquals(SdkFixture.SITE_ID, beacons[1].queryParameter("sid"))
        assertEquals(SdkFixture.MOBILE_UID, beacons[1].queryParameter("mid"))
        // The gid parameter changes from one beacon to the next.
        assertNotEquals(beacons[0].queryParameter("gid"), beacons[1].queryParameter("gid"))
        assertEquals("GET", beacons[1].method)
        // Unlike event posts, beacons are plain GETs without the site-id header.
        assertNull(beacons[1].header("x-aldabex-siteid"))
    }

    @Test
    fun anUnusableMobileUidIsReplacedByTheDeviceId() {
        server = SdkFixture.start(analyticsConfig("true"))
        // Re-initializes with a mobile uid that is not a valid host name; initialization still
        // finishes, in state 2.
        SdkFacade.INSTANCE.initialize(SdkFixture.app(), SdkFixture.SITE_ID, "not a host name!")
        assertEquals(2, SdkFixture.awaitInit())
        AldabexClient.instance.lastAnalyticsSend = 0

        val beacon = runBeaconTask().single()

        // The mid placeholder was filled with the device id instead of the unusable mobile uid.
        assertEquals(device.DeviceIds.getId(SdkFixture.app()), beacon.queryParameter("mid"))
    }

    @Test
    fun aLowPriorityAnalyticsFeatureSendsNothing() {
        server = SdkFixture.start(analyticsConfig("false"))
        AldabexClient.instance.lastAnalyticsSend = 0

        // Priority "false" turns the feature off entirely.
        assertTrue(runBeaconTask().isEmpty())
    }

    @Test
    fun anAnalyticsFeatureWithoutCallsSendsNothing() {
        // This feature has no keysOverride, so there is no capture template to call.
        server = SdkFixture.start("""{"features": [{"featureName": "analytics", "featureType": "analytics", "priority": "true"}]}""")
        AldabexClient.instance.lastAnalyticsSend = 0

        assertTrue(runBeaconTask().isEmpty())
    }
}
