/*
 * Checks what the facade and the core send to the local server. It covers tracked actions and
 * navigation in the event envelope with its headers, and config-driven key removal and empty
 * payloads. It also covers GET sending with the envelope in the query, encrypted payloads,
 * merchant account ids, and error reports. Encrypted envelopes are opened here with the key
 * derived from the fixture's site id and mobile uid, and their signature is recomputed the same
 * way.
 */
package app.netinfo

import android.app.Application
import localserver.LocalServer
import model.AccountId
import model.ActionType
import model.NavigationType
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.security.MessageDigest
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SdkEventsTest {
    private lateinit var server: LocalServer

    @After
    fun stop() {
        server.stop()
    }

    @Test
    fun aTrackedActionIsPostedInTheSdkEnvelopeWithItsHeaders() {
        server = SdkFixture.start()
        val before = System.currentTimeMillis()

        // The facade returns true when it accepts the event.
        assertTrue(SdkFacade.INSTANCE.trackEventWithString(ActionType.ADD_TO_CART, "sku-1"))

        val envelope = SdkFixture.awaitEnvelope(server, SdkFixture.track("ADD_TO_CART"))!!
        assertEquals("sku-1", envelope.getJSONObject("data").getString("trackInfo"))
        assertEquals(SdkFixture.MOBILE_UID, envelope.getString("mobileUID"))
        // No account id has been set, so the field is present but null.
        assertTrue(envelope.isNull("accountID"))
        assertTrue(envelope.getString("timestamp").toLong() >= before)
        // Within one envelope, sentTS is never earlier than the event's timestamp.
        assertTrue(envelope.getString("sentTS").toLong() >= envelope.getString("timestamp").toLong())
        // Finds the request whose parsed body matches the envelope, so the headers checked belong
        // to that very send.
        val request = server.requests("/sdk/events").first { it.method == "POST" && JSONObject(it.body).toString() == envelope.toString() }
        assertEquals("POST", request.method)
        assertEquals(SdkFixture.SITE_ID, request.header("x-aldabex-siteid"))
        assertEquals("2.5.0(78)", request.header("x-aldabex-nativeapp"))
        assertTrue(request.header("User-agent")!!.startsWith("AldabexSDK/2.5.0"))
    }

    @Test
    fun navigationIsSentAsNavPageWithTheFieldsTheConfigAllows() {
        server = SdkFixture.start("""{"features": [{"featureName": "nav/product", "featureType": "event",
            "priority": "true", "keysOverride": {"pageID": "false"}}]}""")

        // Arguments after the type are title, id, category and other; pageID is then removed by
        // the config.
        SdkFacade.INSTANCE.trackNavigation(NavigationType.PRODUCT, "Shoes", "p-9", "footwear", "extra")
        // The simple form passes only a title, so the cart event has no category.
        SdkFacade.INSTANCE.trackNavigationSimple(NavigationType.CART, "Cart")

        val product = SdkFixture.awaitEnvelope(server, SdkFixture.ofType("nav/product"))!!.getJSONObject("data")
        assertEquals("Shoes", product.getString("pageTitle"))
        assertFalse(product.has("pageID"))
        assertEquals("footwear", product.getString("pageCategory"))
        assertEquals("extra", product.getString("other"))
        val cart = SdkFixture.awaitEnvelope(server, SdkFixture.ofType("nav/cart"))!!.getJSONObject("data")
        assertEquals("Cart", cart.getString("pageTitle"))
        assertFalse(cart.has("pageCategory"))
    }

    @Test
    fun trackConfigDropsListedKeysAndALowPriorityConfigSendsAnEmptyPayload() {
        server = SdkFixture.start("""{"features": [{"featureName": "app/track", "featureType": "event",
            "priority": "true", "keysOverride": {"trackInfo": "false"}}]}""")
        // trackInfo is dropped by the config even though a payload was given.
        SdkFacade.INSTANCE.trackEventWithPayload(ActionType.SHARE, JSONObject().put("to", "friend"))
        val shared = SdkFixture.awaitEnvelope(server, SdkFixture.track("SHARE"))!!.getJSONObject("data")
        assertFalse(shared.has("trackInfo"))
        server.stop()

        server = SdkFixture.start("""{"features": [{"featureName": "app/track", "featureType": "event",
            "priority": "false", "keysOverride": {}}]}""")
        SdkFacade.INSTANCE.trackEvent(ActionType.RATE)
        val empty = SdkFixture.awaitEnvelope(server, SdkFixture.ofType("app/track"))!!
        // A low-priority app/track feature still sends the envelope, but with empty data.
        assertEquals(0, empty.getJSONObject("data").length())
    }

    @Test
    fun forcedGetRequestsCarryTheEnvelopeInTheQuery() {
        server = SdkFixture.start("""{"settings": {"FORCE_GET_REQUESTS": true}, "features": []}""")

        SdkFacade.INSTANCE.trackEventWithString(ActionType.SEARCH_QUERY, "boots")

        val envelope = SdkFixture.awaitEnvelope(server) {
            // In a GET the data field arrives as a query string, so it is matched as text and
            // parsed separately below.
            it.optString("type") == "app/track" && it.optString("data").contains("SEARCH_QUERY")
        }!!
        assertEquals("boots", JSONObject(envelope.getString("data")).getString("trackInfo"))
        assertEquals(SdkFixture.MOBILE_UID, envelope.getString("mobileUID"))
        val request = server.requests("/sdk/events").first { it.queryParameter("type") == "app/track" }
        assertEquals("GET", request.method)
        // The whole envelope is in the query, so the body is empty while the site-id header is
        // still sent.
        assertEquals("", request.body)
        assertEquals(SdkFixture.SITE_ID, request.header("x-aldabex-siteid"))
    }

    @Test
    fun encryptedPayloadsDecryptToTheEnvelopeAndAreSigned() {
        server = SdkFixture.start { it.isEncrypted = true }

        SdkFacade.INSTANCE.trackEventWithString(ActionType.PAYMENT_INFO, "visa")

        // Returns the sealed envelope and its decrypted content as a pair.
        val decrypted = awaitDecrypted { it.optJSONObject("data")?.optString("trackType") == "PAYMENT_INFO" }
        assertEquals("visa", decrypted.second.getJSONObject("data").getString("trackInfo"))
        val sealed = decrypted.first
        assertEquals("enc", sealed.getString("type"))
        assertEquals(SdkFixture.MOBILE_UID, sealed.getString("mobileUID"))
        val data = sealed.getString("data")
        // The signature is the SHA-1 hex of the site id followed by the decimal length of the data
        // string; for data of 120 characters the input would be "site-42120".
        assertEquals(sha1Hex(SdkFixture.SITE_ID + data.length), sealed.getString("signature"))
    }

    @Test
    fun aMerchantAccountIdIsAnnouncedWithTheUniqueIdsAndRidesOnLaterEvents() {
        server = SdkFixture.start()

        // submitTask returns true on acceptance and announces the id with an ACCOUNT_ID_ADDED
        // track event.
        assertTrue(SdkFacade.INSTANCE.submitTask(AccountId.MERCHANT_ACCOUNT_ID, "acct-7"))
        val added = SdkFixture.awaitEnvelope(server, SdkFixture.track("ACCOUNT_ID_ADDED"))!!.getJSONObject("data")
        assertEquals("acct-7", added.getString("trackInfo"))
        val ids: JSONArray = added.getJSONArray("unique_ids")
        // unique_ids is an array of single-key objects; one of them maps MERCHANT_ACCOUNT_ID to
        // the new id.
        assertTrue((0 until ids.length()).any { ids.getJSONObject(it).optString("MERCHANT_ACCOUNT_ID") == "acct-7" })

        SdkFacade.INSTANCE.trackEvent(ActionType.ACCOUNT_LOGIN)
        val login = SdkFixture.awaitEnvelope(server, SdkFixture.track("ACCOUNT_LOGIN"))!!
        // Later events carry the id in the envelope's accountID, without repeating unique_ids.
        assertEquals("acct-7", login.getString("accountID"))
        assertFalse(login.getJSONObject("data").has("unique_ids"))
    }

    @Test
    fun errorsReportedByTheCoreGoToTheErrorEndpoint() {
        server = SdkFixture.start()

        SdkCore.INSTANCE.reportError("broken thing", "detail")

        // Other error reports may also be present, so the report is picked out by its message.
        val report = server.await("/sdk/errors", 1, 5_000).map { JSONObject(it.body) }
            .first { it.optString("message") == "broken thing" }
        assertEquals("detail", report.getString("extra"))
        assertEquals(SdkFixture.SITE_ID, report.getString("siteID"))
    }

    /**
     * Every 20 ms for up to 5 s, decrypts each "enc" envelope received so far and returns the
     * first whose plaintext matches. Envelopes already seen are decrypted again on each pass.
     */
    private fun awaitDecrypted(predicate: (JSONObject) -> Boolean): Pair<JSONObject, JSONObject> {
        val deadline = System.currentTimeMillis() + 5_000
        while (System.currentTimeMillis() < deadline) {
            for (sealed in SdkFixture.envelopes(server)) {
                if (sealed.optString("type") != "enc") continue
                val plain = JSONObject(decrypt(sealed.getString("data")))
                if (predicate(plain)) return sealed to plain
            }
            Thread.sleep(20)
        }
        throw AssertionError("no encrypted event arrived")
    }

    /**
     * The decoded bytes are a 12-byte IV followed by the ciphertext and a 128-bit GCM tag. The key
     * is the 32-byte SHA-256 of "site-42:mobile-7", so AES runs with a 256-bit key.
     */
    private fun decrypt(data: String): String {
        val bytes = Base64.getDecoder().decode(data)
        val key = MessageDigest.getInstance("SHA-256").digest("${SdkFixture.SITE_ID}:${SdkFixture.MOBILE_UID}".toByteArray())
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key, "AES"), GCMParameterSpec(128, bytes, 0, 12))
        return String(cipher.doFinal(bytes, 12, bytes.size - 12))
    }

    /**
     * Two lowercase hex digits per byte (negative bytes format as their unsigned value), giving 40
     * characters for SHA-1.
     */
    private fun sha1Hex(text: String): String =
        MessageDigest.getInstance("SHA-1").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
}
