/*
 * Tests ElbeNorModule's Play Integrity flow under Robolectric. setUp gives the module an auth
 * state that can change between calls and a stored identifier repository, then registers it on a
 * host whose pump idles the main looper. provideRefusing swaps in a token provider that records
 * every request hash and fails with a chosen exception, so each case checks how the module maps
 * that failure. The nonce query goes to a LocalServer, and the throttle deadline lives in the
 * device_integrity_cooldown preferences. tearDown clears the app context and resets the provider
 * so each case starts afresh.
 */
package app.elbenor

import android.app.Application
import android.content.Context
import android.os.Looper
import auth.AuthState
import auth.AuthenticatedState
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.play.core.integrity.IntegrityManagerFactory
import com.google.android.play.core.integrity.StandardIntegrityException
import com.google.android.play.core.integrity.StandardIntegrityManager.PrepareIntegrityTokenRequest
import com.google.android.play.core.integrity.StandardIntegrityManager.StandardIntegrityToken
import com.google.android.play.core.integrity.StandardIntegrityManager.StandardIntegrityTokenProvider
import com.google.android.play.core.integrity.StandardIntegrityManager.StandardIntegrityTokenRequest
import identity.StoredIdentifierRepository
import localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import reacthost.CallResult
import reacthost.ModuleHost

/**
 * ElbeNorModule called by name as JavaScript calls it. Play Integrity refuses everything here, so
 * each call ends in the module's own error mapping; the nonce goes to the local server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ElbeNorModuleTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val host = ModuleHost(context, { shadowOf(Looper.getMainLooper()).idle() })
    private val server = LocalServer.start()
    /**
     * Read directly so tests can assert the stored throttle deadline and move it into the past.
     */
    private val cooldownPrefs = context.getSharedPreferences("device_integrity_cooldown", Context.MODE_PRIVATE)
    private val identifiers = StoredIdentifierRepository(context.getSharedPreferences("ids", Context.MODE_PRIVATE))
    /**
     * Read through the lambda at call time, so a test can switch to Unauthenticated before
     * calling.
     */
    private var authState: AuthState = AuthState.Authenticated("tok-1", "u-1")
    /**
     * Request hashes in call order; a token call records the nonce it was given, and a full check
     * records the server's nonce n-42.
     */
    private val requestHashes = mutableListOf<String>()

    @Before
    fun setUp() {
        // Every nonce request to this path gets nonce n-42.
        server.handle("/v1/graphql") { LocalServer.Response.json(200, """{"data":{"integrityNonce":{"nonce":"n-42"}}}""") }
        IntegrityAppContextHolder.appContext = IntegrityAppContext { module ->
            module.getAuthenticatedState = AuthenticatedState { authState }
            module.identifierRepository = identifiers
        }
        host.register(ElbeNorModule())
    }

    @After
    fun tearDown() {
        host.destroy()
        server.stop()
        IntegrityAppContextHolder.appContext = null
        IntegrityTokenProvider.reset()
    }

    /** A provider whose every token request Play refuses with [error]. */
    private fun provideRefusing(error: Exception) {
        // Resets first so that no pending token or failure left from an earlier case is used.
        IntegrityTokenProvider.reset()
        IntegrityTokenProvider.prepare(object : StandardIntegrityTokenProvider() {
            override fun request(request: StandardIntegrityTokenRequest): Task<StandardIntegrityToken> {
                requestHashes += request.requestHash()
                return Tasks.forException(error)
            }
        })
    }

    /**
     * The module is given the base URL without /graphql and adds that path itself, as the request
     * checks below show.
     */
    private fun fullCheck(url: String = server.url("/v1")) =
        host.call("ElbeNorModule", "runFullIntegrityCheck", """[{"graphqlUrl":"$url"}]""")

    /**
     * With requestHash null, the nonce itself is what the provider records, so token("n-3")
     * records "n-3".
     */
    private fun token(nonce: String) =
        host.call("ElbeNorModule", "requestIntegrityToken", """[{"nonce":"$nonce","requestHash":null}]""")

    @Test
    fun runFullIntegrityCheckFetchesTheNonceThenRejectsAsNotPreparedWithTheWarmUpsRefusal() {
        // As at start: the warm-up's preparation is refused and the provider holds that failure.
        IntegrityManagerFactory.createStandard(context)
            .prepareIntegrityToken(PrepareIntegrityTokenRequest.builder().setCloudProjectNumber(745621637881L).build())
            .addOnFailureListener { IntegrityTokenProvider.completeWithError(it) }

        // The nonce is still fetched first; only the token request then fails, because of the
        // stored warm-up refusal.
        val result = fullCheck() as CallResult.Rejected

        // The module's own code for the refused warm-up, not the mapper's code for its exception.
        assertEquals("E_INTEGRITY_NOT_PREPARED", result.code)
        // Exactly one POST carries the fixed nonce query, the auth token as "Token token=...", the
        // stored visitor id, the platform and a user agent ending in device-integrity.
        val request = server.requests("/v1/graphql").single()
        assertEquals("POST", request.method)
        assertEquals("""{"query":"query IntegrityNonce { integrityNonce { nonce } }"}""", request.body)
        assertEquals("Token token=tok-1", request.header("Authorization"))
        assertEquals(identifiers.visitorId(), request.header("x-mirobex-client-id"))
        assertEquals("android", request.header("X-Integrity-Platform"))
        assertTrue(request.header("User-Agent")!!.matches(Regex("acmeapp/.+ device-integrity")))
    }

    @Test
    fun providerRefusalsAreMappedByCodeAndAnInvalidProviderIsDropped() {
        // Each Play error code is paired with the expected rejection code and message; a null
        // message means the refusal's own message is passed through.
        val expected = listOf(
            -19 to ("E_INTEGRITY_NOT_PREPARED" to "Provider invalid; re-warm required"),
            -3 to ("E_INTEGRITY_NETWORK" to null),
            -6 to ("E_INTEGRITY_UNAVAILABLE" to null),
            -2 to ("E_INTEGRITY_UNAVAILABLE" to null),
            -1 to ("E_INTEGRITY_UNAVAILABLE" to null),
            -16 to ("E_INTEGRITY_UNKNOWN" to "Invalid cloud project number configuration"),
            -100 to ("E_INTEGRITY_UNKNOWN" to null),
        )
        for ((code, mapped) in expected) {
            val refusal = StandardIntegrityException(code, null)
            provideRefusing(refusal)
            val result = token("n-$code") as CallResult.Rejected
            // Compares code and message together, with the Play code in the assertion message, so
            // a failure names the case.
            assertEquals("code $code", mapped.first to (mapped.second ?: refusal.message), result.code to result.message)
            // Only an invalid provider is dropped, so the next call waits for a new one.
            assertEquals("code $code", code == -19, IntegrityTokenProvider.hasPendingOrRecentToken())
        }
        // Each token call reached the provider exactly once, with its nonce as the request hash.
        assertEquals(expected.map { "n-${it.first}" }, requestHashes)

        // A non-Play exception maps to E_INTEGRITY_UNKNOWN with its own message, keeps the
        // provider and starts no cooldown.
        provideRefusing(RuntimeException("Binder has died"))
        assertEquals(CallResult.Rejected("E_INTEGRITY_UNKNOWN", "Binder has died"), token("n"))
        assertTrue(IntegrityTokenProvider.hasPendingOrRecentToken())
        assertNull(cooldownPrefs.all["tooManyRequestsThrottledUntilMs"])
    }

    @Test
    fun tooManyRequestsStartsAnHourOfCooldownThatSkipsTheNonceRequest() {
        provideRefusing(StandardIntegrityException(-8, null))
        val before = System.currentTimeMillis()
        assertEquals("E_INTEGRITY_TOO_MANY_REQUESTS", (token("n-1") as CallResult.Rejected).code)
        val until = cooldownPrefs.getLong("tooManyRequestsThrottledUntilMs", 0)
        // The deadline is one hour (3,600,000 ms) after the refusal, so it lies between before
        // plus one hour and now plus one hour.
        assertTrue(until in before + 3_600_000..System.currentTimeMillis() + 3_600_000)

        // While it lasts, neither a nonce nor Play Integrity is asked for.
        val throttled = fullCheck() as CallResult.Rejected
        assertEquals("E_INTEGRITY_TOO_MANY_REQUESTS", throttled.code)
        // The message counts the whole seconds left, between 3590 and 3599 just after the refusal.
        assertTrue(throttled.message!!.matches(Regex("Play Integrity is throttled; retry in 359\\ds")))
        assertEquals("E_INTEGRITY_TOO_MANY_REQUESTS", (token("n-2") as CallResult.Rejected).code)
        // No nonce request reached the server, and only the first token call reached Play.
        assertTrue(server.requests().isEmpty())
        assertEquals(listOf("n-1"), requestHashes)

        // Once it is over, the check goes out again.
        cooldownPrefs.edit().putLong("tooManyRequestsThrottledUntilMs", System.currentTimeMillis() - 1).commit()
        fullCheck()
        assertEquals(listOf("n-1", "n-42"), requestHashes)
    }

    @Test
    fun theNonceRequestNormalisesTheUrlAndRejectsWhatItCannotUse() {
        provideRefusing(StandardIntegrityException(-2, null))
        authState = AuthState.Unauthenticated

        // A trailing slash and a URL already ending in /graphql both lead to the same /v1/graphql
        // path, and without an authenticated user no Authorization header is sent.
        fullCheck(server.url("/v1/"))
        fullCheck(server.url("/v1/graphql"))
        val requests = server.requests("/v1/graphql")
        assertEquals(2, requests.size)
        assertFalse(requests.any { it.header("Authorization") != null })

        server.handle("/down/graphql") { LocalServer.Response.text(503, "busy") }
        // A 503 reply maps to E_INTEGRITY_NETWORK with a fixed message.
        assertEquals(
            CallResult.Rejected("E_INTEGRITY_NETWORK", "Failed to fetch nonce from server"),
            fullCheck(server.url("/down")),
        )
        server.handle("/empty/graphql") { LocalServer.Response.json(200, """{"data":{"integrityNonce":{"nonce":""}}}""") }
        // An empty nonce in a 200 reply also rejects as a network error.
        assertEquals("E_INTEGRITY_NETWORK", (fullCheck(server.url("/empty")) as CallResult.Rejected).code)
        // A reply without data fails the parse: a NetworkError made with that exception.
        server.handle("/bare/graphql") { LocalServer.Response.json(200, "{}") }
        assertEquals(CallResult.Rejected("E_INTEGRITY_NETWORK", "No value for data"), fullCheck(server.url("/bare")))
        // A blank nonce given to requestIntegrityToken is refused before Play is asked, so it
        // records no request hash.
        assertEquals(
            CallResult.Rejected("E_INTEGRITY_INVALID_NONCE", "Nonce must not be blank"),
            token(" "),
        )
        // Only the two successful nonce fetches reached Play; the failed fetches and the blank
        // nonce stopped before it.
        assertEquals(listOf("n-42", "n-42"), requestHashes)
    }
}
