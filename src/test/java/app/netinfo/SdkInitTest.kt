/*
 * Checks how SDK start-up reacts to the remote configuration endpoint. A served configuration is
 * fetched once with the site and mobile ids and applied to the client's settings, and local-only
 * settings skip the fetch. Failing or non-JSON answers end in state 5, and a missing context or
 * missing settings leave state 3 at once. Each test starts its own LocalServer, either through
 * SdkFixture or directly, and the @After hook stops whichever one is left in [server].
 */
package app.netinfo

import android.app.Application
import localserver.LocalServer
import model.ActionType
import model.SdkSettings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SdkInitTest {
    /**
     * Nullable because aMissingContextOrSettingsFailsAtOnce starts no server, so stop() has
     * nothing to stop there.
     */
    private var server: LocalServer? = null

    @After
    fun stop() {
        server?.stop()
    }

    @Test
    fun remoteConfigIsFetchedForTheSiteAndApplied() {
        val config = """
            {"settings": {"EVENT_MAX_AGE_SECONDS": 120, "NOT_A_KEY": 1},
             "features": [{"featureName": "app/track", "featureType": "event", "priority": "true",
                           "keysOverride": {"trackInfo": "false"}}]}
        """
        server = SdkFixture.start(config)

        assertEquals(2, SdkCore.INSTANCE.state)
        val fetch = server!!.requests("/sdk/config").single()
        assertEquals("GET", fetch.method)
        assertEquals(SdkFixture.SITE_ID, fetch.queryParameter("siteId"))
        assertEquals(SdkFixture.MOBILE_UID, fetch.queryParameter("mobileUID"))
        // The client's settings read 120 while SdkSettings.defaults still reads 3600, so the
        // fetched values land in the client's copy and not in the defaults. The unknown NOT_A_KEY
        // entry does not stop initialization.
        val settings = AldabexClient.instance.getSettings()
        assertEquals(120, settings.getInt(ConfigKey.EVENT_MAX_AGE_SECONDS))
        assertEquals(3600, SdkSettings.defaults.getInt(ConfigKey.EVENT_MAX_AGE_SECONDS))
        assertEquals(SdkFixture.SITE_ID, settings.siteId)
        // Only the prefix is fixed; the rest of the agent string depends on the Android version
        // Robolectric reports.
        assertTrue(settings.userAgent.startsWith("AldabexSDK/2.5.0 (Android "))
        // Each feature in the answer is stored in ConfigStore under its featureName.
        assertEquals("event", ConfigStore.getConfig("app/track").featureType)
        assertTrue(AldabexClient.instance.checkReady(true))
    }

    @Test
    fun localSettingsInitializeWithoutFetchingAndClearTheRemoteFeatures() {
        server = SdkFixture.start("""{"features": [{"featureName": "app/track", "featureType": "event",
            "priority": "true", "keysOverride": {}}]}""")
        assertNotNull(ConfigStore.getConfig("app/track"))
        // The first server is stopped before the second start so that only the second run's
        // requests are counted.
        server!!.stop()

        server = SdkFixture.start(config = null)

        assertEquals(2, SdkCore.INSTANCE.state)
        assertTrue(server!!.requests("/sdk/config").isEmpty())
        // With config = null nothing is fetched, and the app/track feature kept from the first run
        // is gone, so a local-only start clears earlier remote features.
        assertNull(ConfigStore.getConfig("app/track"))
        assertTrue(SdkFacade.INSTANCE.trackEvent(ActionType.TAP))
        // Tracking still works without any remote feature: trackEvent returns true and a TAP
        // envelope reaches the new server.
        assertNotNull(SdkFixture.awaitEnvelope(server!!, SdkFixture.track("TAP")))
    }

    @Test
    fun configEndpointFailuresEndInitializationAndEventsAreRefused() {
        server = LocalServer.start()
        server!!.handle("/sdk/config") { LocalServer.Response.text(503, "down") }
        SdkSettings.defaults.set(ConfigKey.BASE_API_URL, server!!.url("/sdk")).set(ConfigKey.FETCH_CONFIGURATION, true)
        // Cleared so that awaitResult can only return what this run handed over.
        AldabexClient.instance.lastResult = null

        SdkFacade.INSTANCE.initialize(SdkFixture.app(), SdkFixture.SITE_ID, SdkFixture.MOBILE_UID)

        assertEquals(5, SdkFixture.awaitInit())
        assertEquals(InitResult.INIT_FAILURE, awaitResult())
        // The 503 answer is retried until three requests in all have been made, unlike the
        // non-JSON answer below, which gets a single request.
        assertEquals(3, server!!.requests("/sdk/config").size)
        // After a failed start, both tracking and task submission refuse with false.
        assertFalse(SdkFacade.INSTANCE.trackEvent(ActionType.TAP))
        assertFalse(SdkFacade.INSTANCE.submitTask(model.AccountId.OTHER, "x"))
    }

    @Test
    fun anAnswerThatIsNotJsonIsNotRetried() {
        server = LocalServer.start()
        // A success status with an unparsable body.
        server!!.handle("/sdk/config") { LocalServer.Response.text(200, "<html>") }
        SdkSettings.defaults.set(ConfigKey.BASE_API_URL, server!!.url("/sdk")).set(ConfigKey.FETCH_CONFIGURATION, true)

        SdkFacade.INSTANCE.initialize(SdkFixture.app(), SdkFixture.SITE_ID, SdkFixture.MOBILE_UID)

        assertEquals(5, SdkFixture.awaitInit())
        assertEquals(1, server!!.requests("/sdk/config").size)
    }

    @Test
    fun withoutAnEndpointNothingIsFetchedAndEmptyIdsUseTheirFallbacks() {
        server = LocalServer.start()
        server!!.handle("/sdk/config") { LocalServer.Response.json(200, "{}") }
        // With an empty BASE_API_URL the first start ends in 5 and sends nothing, which is why
        // single() below sees only the later fetch.
        SdkSettings.defaults.set(ConfigKey.BASE_API_URL, "").set(ConfigKey.FETCH_CONFIGURATION, true)
        SdkFacade.INSTANCE.initialize(SdkFixture.app(), SdkFixture.SITE_ID, SdkFixture.MOBILE_UID)
        assertEquals(5, SdkFixture.awaitInit())

        SdkSettings.defaults.set(ConfigKey.BASE_API_URL, server!!.url("/sdk"))
        // The asserted query shows the empty site id replaced by a fixed fallback and the null
        // mobile uid sent as the text "null".
        SdkFacade.INSTANCE.initialize(SdkFixture.app(), "", null)

        assertEquals(2, SdkFixture.awaitInit())
        val fetch = server!!.requests("/sdk/config").single()
        assertEquals("deadbeefcafe", fetch.queryParameter("siteId"))
        assertEquals("null", fetch.queryParameter("mobileUID"))
    }

    /** The result that the init work handed to the client, once the core's queued tasks have run. */
    private fun awaitResult(): InitResult? {
        // If the empty task does not run within 5 seconds, get throws TimeoutException and the
        // test fails rather than hanging.
        SdkCore.INSTANCE.executor.submit {}.get(5, TimeUnit.SECONDS)
        return AldabexClient.instance.lastResult
    }

    @Test
    fun aMissingContextOrSettingsFailsAtOnce() {
        // A null context with valid settings, then a valid context with null settings, each leave
        // state 3 without any network use, and isFinished treats that state as finished.
        SdkCore.INSTANCE.initialize(null, SdkSettings("s", "m"))
        assertEquals(3, SdkCore.INSTANCE.state)
        SdkCore.INSTANCE.initialize(SdkFixture.app(), null)
        assertEquals(3, SdkCore.INSTANCE.state)
        assertTrue(SdkCore.INSTANCE.isFinished())
    }
}
