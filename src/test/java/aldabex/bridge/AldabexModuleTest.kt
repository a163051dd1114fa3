/*
 * Drives the module through ModuleHost as JavaScript would, naming calls by string and passing
 * arguments as a JSON array. It then checks what reaches the local server. Global state the module
 * changes (the bridge listener, the log flag and the account id map) is saved in setUp and
 * restored in tearDown, so tests do not leak into one another. Most tests call initSdk first and
 * then wait on the server for the envelope they expect.
 */
package aldabex.bridge

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.provider.Settings
import app.netinfo.AccountIds
import app.netinfo.SdkLog
import app.netinfo.SdkFacade
import app.netinfo.SdkFixture
import localserver.LocalServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import reacthost.CallResult
import reacthost.ModuleHost

/**
 * AldabexModule as JavaScript calls it, over the SDK pointed at the local server (SdkFixture sets
 * the endpoint under "/sdk" before the module's initSdk runs).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AldabexModuleTest {
    private val app: Application = SdkFixture.app()
    /**
     * The second argument idles the Robolectric main looper, running any tasks posted there.
     */
    private val host = ModuleHost(app, { shadowOf(Looper.getMainLooper()).idle() })
    /**
     * Every module the bridge listener receives; the first test expects only the registered one.
     */
    private val injected = mutableListOf<AldabexModule>()
    private lateinit var server: LocalServer
    private lateinit var module: AldabexModule
    /**
     * Saved in setUp and restored in tearDown, since these are globals other tests also see.
     */
    private var previousListener: AldabexEventListener? = null
    private var previousLogs = false
    private val previousIds = HashMap<Any?, Any?>()

    @Before
    fun setUp() {
        previousListener = AldabexBridge.listener
        previousLogs = SdkLog.enabled
        // Copied under the same class lock that tearDown uses when writing the map back.
        synchronized(AccountIds::class.java) { previousIds.putAll(AccountIds.accountIds) }
        // Installed before the module is created and registered, so the listener receives it.
        AldabexBridge.listener = AldabexEventListener { injected += it }
        server = SdkFixture.start()
        // initSdk needs a current activity; without one it rejects with the unknown-error code, as
        // initSdkWithoutAnActivityRejectsAsUnknown shows.
        host.setCurrentActivity(Robolectric.buildActivity(Activity::class.java).setup().get())
        module = AldabexModule()
        host.register(module)
    }

    @After
    fun tearDown() {
        host.destroy()
        // Removes the SDK's activity lifecycle callbacks from the application so they stop
        // reacting to later activity events.
        app.unregisterActivityLifecycleCallbacks(SdkFacade.INSTANCE.callbacks)
        AldabexBridge.listener = previousListener
        synchronized(SdkLog::class.java) { SdkLog.enabled = previousLogs }
        // Cleared first so ids added by a test do not survive, then the saved snapshot goes back.
        synchronized(AccountIds::class.java) {
            AccountIds.accountIds.clear()
            @Suppress("UNCHECKED_CAST")
            (AccountIds.accountIds as HashMap<Any?, Any?>).putAll(previousIds)
        }
        server.stop()
    }

    private fun call(function: String, args: String): CallResult = host.call("AldabexModule", function, args)

    private fun initSdk() {
        // This must resolve every time, because setDevLogsEnabledTurnsOnTheSdkLogs calls it twice.
        assertEquals(CallResult.Resolved("Success"), call("initSdk", """["site-js", "uid-js"]"""))
        assertEquals(2, SdkFixture.awaitInit())
    }

    /**
     * Waits for the envelope with that track type; !! turns a missing one into a test failure.
     */
    private fun trackData(trackType: String): JSONObject =
        SdkFixture.awaitEnvelope(server, SdkFixture.track(trackType))!!.getJSONObject("data")

    private fun navData(type: String): JSONObject =
        SdkFixture.awaitEnvelope(server, SdkFixture.ofType(type))!!.getJSONObject("data")

    @Test
    fun initSdkStartsTheSdkWithTheJsIdsAndAnnouncesTheApp() {
        assertSame(module, injected.single())

        initSdk()

        val active = SdkFixture.awaitEnvelope(server, SdkFixture.track("APP_ACTIVE"))!!
        assertEquals("RNAldabex", active.getJSONObject("data").getString("trackInfo"))
        assertEquals("uid-js", active.getString("mobileUID"))
        // Both sides are re-serialized by org.json before comparing, so formatting of the raw body
        // does not matter.
        val request = server.requests("/sdk/events").first { JSONObject(it.body).toString() == active.toString() }
        assertEquals("site-js", request.header("x-aldabex-siteid"))
    }

    @Test
    fun getDeviceUniqueIdResolvesTheDeviceId() {
        // Robolectric's settings provider makes the value the module reads predictable.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4")

        assertEquals(CallResult.Resolved("a1b2c3d4"), call("getDeviceUniqueID", "[]"))
    }

    @Test
    fun setAccountIdentifierAnnouncesTheIdAndAMerchantIdRidesOnLaterEvents() {
        initSdk()

        assertEquals(CallResult.Resolved(null), call("setAccountIdentifier", """["shopper-1", "MERCHANT_ACCOUNT_ID"]"""))

        val added = trackData("ACCOUNT_ID_ADDED")
        assertEquals("shopper-1", added.getString("trackInfo"))
        val ids = added.getJSONArray("unique_ids")
        // unique_ids holds one object per id, keyed by the id type passed as the second argument.
        assertTrue((0 until ids.length()).any { ids.getJSONObject(it).optString("MERCHANT_ACCOUNT_ID") == "shopper-1" })
        call("trackAction", """["ACCOUNT_LOGIN"]""")
        // After a merchant id is set, later events carry it as accountID without being given it
        // again.
        assertEquals("shopper-1", SdkFixture.awaitEnvelope(server, SdkFixture.track("ACCOUNT_LOGIN"))!!.getString("accountID"))
    }

    @Test
    fun anAppleIdfaIsSentAsAnOtherAccountId() {
        initSdk()

        call("setAccountIdentifier", """["idfa-9", "APPLE_IDFA"]""")

        val ids = trackData("ACCOUNT_ID_ADDED").getJSONArray("unique_ids")
        // An APPLE_IDFA id is expected under the OTHER key.
        assertTrue((0 until ids.length()).any { ids.getJSONObject(it).optString("OTHER") == "idfa-9" })
    }

    @Test
    fun trackNavigationSendsTheScreenAsNavPage() {
        initSdk()

        assertEquals(CallResult.Resolved(null), call("trackNavigation", """["Shoes", "PRODUCT"]"""))

        // The screen type PRODUCT becomes the envelope type nav/product.
        val page = navData("nav/product")
        assertEquals("Shoes", page.getString("pageTitle"))
        assertFalse(page.has("pageID"))
    }

    @Test
    fun trackNavigationWithExtraDataSendsTheExtraFieldsInOrder() {
        initSdk()

        // Extra arguments map by position: the third to pageID, the fourth to pageCategory, the
        // fifth to other.
        assertEquals(
            CallResult.Resolved(null),
            call("trackNavigationWithExtraData", """["Basket", "CART", "user-5", "two items", "Ann"]"""),
        )

        val page = navData("nav/cart")
        assertEquals("Basket", page.getString("pageTitle"))
        assertEquals("user-5", page.getString("pageID"))
        assertEquals("two items", page.getString("pageCategory"))
        assertEquals("Ann", page.getString("other"))
    }

    @Test
    fun trackActionSendsTheActionType() {
        initSdk()

        assertEquals(CallResult.Resolved(null), call("trackAction", """["ADD_TO_CART"]"""))

        // Without a message, no trackInfo key is sent at all.
        assertFalse(trackData("ADD_TO_CART").has("trackInfo"))
    }

    @Test
    fun trackActionWithMessageSendsTheMessageAsTrackInfo() {
        initSdk()

        assertEquals(CallResult.Resolved(null), call("trackActionWithMessage", """["SEARCH_QUERY", "red shoes"]"""))

        assertEquals("red shoes", trackData("SEARCH_QUERY").getString("trackInfo"))
    }

    @Test
    fun trackActionWithJsonSendsTheMapAsJsonKeepingFractions() {
        initSdk()

        assertEquals(
            CallResult.Resolved(null),
            call("trackActionWithJson", """["PAYMENT_INFO", {"method": "card", "amount": 12.75, "saved": true, "meta": {"tries": 2}}]"""),
        )

        val info = trackData("PAYMENT_INFO").getJSONObject("trackInfo")
        assertEquals("card", info.getString("method"))
        // Zero delta: 12.75 must come through unchanged, not cut to an integer.
        assertEquals(12.75, info.getDouble("amount"), 0.0)
        assertTrue(info.getBoolean("saved"))
        assertEquals(2, info.getJSONObject("meta").getInt("tries"))
    }

    @Test
    fun trackActionWithJsonDropsNullKeysAndEmptyMapsAndSendsAnEmptyMapAsAnEmptyObject() {
        initSdk()

        // Null values and an empty nested map are dropped as keys. Inside a list, however, a null
        // stays null and an empty map becomes null, so all four slots remain.
        call("trackActionWithJson", """["SHARE", {"to": "friend", "gone": null, "empty": {}, "list": [1.5, null, "x", {}]}]""")
        call("trackActionWithJson", """["RATE", {}]""")

        val shared = trackData("SHARE").getJSONObject("trackInfo")
        assertEquals(setOf("to", "list"), shared.keys().asSequence().toSet())
        val list = shared.getJSONArray("list")
        assertEquals(4, list.length())
        assertEquals(1.5, list.getDouble(0), 0.0)
        assertTrue(list.isNull(1))
        assertEquals("x", list.getString(2))
        assertTrue(list.isNull(3))
        // A top-level empty map is still sent, as an empty object.
        assertEquals(0, trackData("RATE").getJSONObject("trackInfo").length())
    }

    @Test
    fun trackCurrentLocationSendsLatitudeAndLongitudeAsALocationUpdate() {
        initSdk()

        assertEquals(CallResult.Resolved(null), call("trackCurrentLocation", "[52.52, 13.405]"))

        // A location goes out as an OTHER action whose trackInfo holds the coordinates.
        val location = trackData("OTHER").getJSONObject("trackInfo")
        assertEquals("locationUpdate", location.getString("eventType"))
        assertEquals(52.52, location.getDouble("latitude"), 0.0)
        assertEquals(13.405, location.getDouble("longitude"), 0.0)
    }

    @Test
    fun setDevLogsEnabledTurnsOnTheSdkLogs() {
        initSdk()
        // Logging is off after the first init, so the checked line comes from the second init,
        // made after enabling.
        assertTrue(ShadowLog.getLogsForTag("AldabexSDK").isEmpty())

        assertEquals(CallResult.Resolved(null), call("setDevLogsEnabled", "[]"))
        initSdk()

        assertTrue(ShadowLog.getLogsForTag("AldabexSDK").any { it.msg == "[AldabexSDK] Version 2.5.0 (78)" })
    }

    @Test
    fun initSdkRejectsMissingIdsWithTheirCodesSiteIdFirst() {
        assertEquals("E_ALDABEX_NO_SITE_ID_FOUND", (call("initSdk", """["  ", "uid-js"]""") as CallResult.Rejected).code)
        // A whitespace-only id counts as missing, and with both ids empty the site id error is
        // reported.
        assertEquals("E_ALDABEX_NO_SITE_ID_FOUND", (call("initSdk", """["", ""]""") as CallResult.Rejected).code)
        // A missing second argument is rejected as a missing uid, with this exact message.
        val noUid = call("initSdk", """["site-js"]""") as CallResult.Rejected
        assertEquals("E_ALDABEX_NO_MOBILE_UID_FOUND", noUid.code)
        assertEquals("MobileUID is empty or missing", noUid.message)
    }

    @Test
    fun initSdkWithoutAnActivityRejectsAsUnknown() {
        host.setCurrentActivity(null)

        val rejected = call("initSdk", """["site-js", "uid-js"]""") as CallResult.Rejected

        assertEquals("E_ALDABEX_UNKNOWN", rejected.code)
    }

    @Test
    fun anUnknownActionTypeIsRejectedAndNothingIsSent() {
        initSdk()

        val rejected = call("trackActionWithMessage", """["DANCE", "now"]""") as CallResult.Rejected

        // An unknown action name is rejected before anything is sent.
        assertEquals("ERR_ENUM_NO_SUCH_VALUE", rejected.code)
        // Waiting for a later TAP envelope gives any event from the rejected call time to arrive
        // before the check that none did.
        call("trackAction", """["TAP"]""")
        assertNotNull(SdkFixture.awaitEnvelope(server, SdkFixture.track("TAP")))
        assertTrue(SdkFixture.envelopes(server).none { it.optJSONObject("data")?.optString("trackInfo") == "now" })
    }
}
