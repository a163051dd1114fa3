/*
 * Each test calls start, which first waits out work left by the previous test or, on first use,
 * runs the warm-up. start then serves stub endpoints on a new server, resets the shared default
 * settings toward it, applies the test's tweaks and initializes the SDK. Tests afterwards poll the
 * server's recorded requests through envelopes and awaitEnvelope, or wait on the SDK's queues with
 * drain and quiesce. Every wait is bounded by a deadline and returns or fails without hanging.
 */
package app.netinfo

import android.app.Application
import localserver.LocalServer
import model.SdkSettings
import org.json.JSONObject
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Starts the local server with the SDK's endpoints under "/sdk" and initializes the SDK against it.
 * The SDK is one per process, so every test re-initializes it with its own server and settings.
 * "{server}" in a config stands for the server's own address.
 */
object SdkFixture {
    /**
     * Both values are echoed in envelopes and headers, and SdkEventsTest derives its decryption
     * key from them.
     */
    const val SITE_ID = "site-42"
    const val MOBILE_UID = "mobile-7"

    fun start(config: String? = null, configure: (SdkSettings) -> Unit = {}): LocalServer {
        // If the client already reports ready, the previous test's work is waited out; otherwise
        // this is the first initialization in the process and goes through warmUp.
        if (AldabexClient.instance.checkReady(true)) quiesce() else warmUp()
        val server = LocalServer.start()
        // Both endpoints answer every request with an empty JSON object and a 200 status, and the
        // server records each request for later inspection.
        server.handle("/sdk/events") { LocalServer.Response.json(200, "{}") }
        server.handle("/sdk/errors") { LocalServer.Response.json(200, "{}") }
        if (config != null) {
            // The config endpoint exists only when a config was given, and its {server} tokens
            // become this server's address.
            server.handle("/sdk/config") { LocalServer.Response.json(200, config.replace("{server}", server.url(""))) }
        }
        // Remote configuration is fetched only when a config is served.
        resetDefaults(server, config != null)
        // Runs after the reset so a test's tweaks win, and before initialize so initialization
        // sees them.
        configure(SdkSettings.defaults)
        SdkFacade.INSTANCE.initialize(app(), SITE_ID, MOBILE_UID)
        awaitInit()
        return server
    }

    /**
     * The first initialization in a process starts a device round; it runs here, against a server of
     * its own, so that no test sees its events.
     */
    private fun warmUp() {
        val server = LocalServer.start()
        // Answers the warm-up's SDK requests with an empty object, so the warm-up round completes
        // without a real config.
        server.handle("/sdk/") { LocalServer.Response.json(200, "{}") }
        resetDefaults(server, false)
        SdkFacade.INSTANCE.initialize(app(), "warm-up", "warm-up")
        awaitInit()
        // The warm-up round's work must finish before its server stops, or it could leak into the
        // first test.
        quiesce()
        server.stop()
    }

    /**
     * Waits until the work queued so far has run: the handler thread (device rounds, flushes), the
     * shared pool (collectors), the core's executor (events), the handler again, then the requests.
     */
    fun quiesce() {
        // The handler goes first because device rounds and flushes queued there can feed the pool
        // and the executor.
        drainHandler()
        val started = CountDownLatch(2)
        val release = CountDownLatch(1)
        // Both tasks must have started before either is released; by then the pool has taken up
        // the work queued ahead of them.
        repeat(2) { ThreadPools.executor.execute { started.countDown(); release.await(5, TimeUnit.SECONDS) } }
        started.await(5, TimeUnit.SECONDS)
        release.countDown()
        drain()
        val dispatcher = AldabexClient.instance.requestSender.dispatcher
        val deadline = System.currentTimeMillis() + 5_000
        // Polls every 10 ms for up to 5 s until the request dispatcher has nothing pending.
        while (dispatcher.pendingCount.get() > 0 && System.currentTimeMillis() < deadline) Thread.sleep(10)
    }

    private fun drainHandler() {
        val done = CountDownLatch(1)
        // Posts a marker and waits for it, so earlier posts to the handler have been handled.
        AldabexClient.instance.handler.post { done.countDown() }
        done.await(5, TimeUnit.SECONDS)
    }

    /** Waits for the tasks queued so far on the core's executor and then on the client's handler thread. */
    fun drain() {
        // Blocks for up to 5 s until an empty task submitted now has run.
        SdkCore.INSTANCE.executor.submit {}.get(5, TimeUnit.SECONDS)
        drainHandler()
    }

    private fun resetDefaults(server: LocalServer, remote: Boolean) {
        // These defaults are process-wide, so every start undoes what earlier tests set, including
        // encryption.
        SdkSettings.defaults
            .set(ConfigKey.BASE_API_URL, server.url("/sdk"))
            .set(ConfigKey.FETCH_CONFIGURATION, remote)
            .set(ConfigKey.FORCE_GET_REQUESTS, false)
            .set(ConfigKey.IS_INTERNET_AVAILABLE, true)
            .set(ConfigKey.BUFFER_MAX_EVENTS, 100)
            .set(ConfigKey.EVENT_MAX_AGE_SECONDS, 3600)
        SdkSettings.defaults.setEncrypted(false)
    }

    fun app(): Application = RuntimeEnvironment.getApplication()

    /** Waits for the init task to leave the starting state (1) and returns the state it reached. */
    fun awaitInit(): Int {
        val deadline = System.currentTimeMillis() + 10_000
        // Polls every 10 ms for up to 10 s; the result is whatever state was reached, or still 1
        // on timeout.
        while (SdkCore.INSTANCE.state == 1 && System.currentTimeMillis() < deadline) Thread.sleep(10)
        return SdkCore.INSTANCE.state
    }

    /** The envelopes posted to the events endpoint (POST bodies, or the query of a GET). */
    fun envelopes(server: LocalServer): List<JSONObject> = server.requests("/sdk/events").map { request ->
        if (request.method == "POST") JSONObject(request.body)
        else JSONObject().apply {
            // Only these keys are read back from a GET query, absent ones are skipped, and all
            // values come back as strings.
            for (key in listOf("type", "data", "mobileUID", "accountID", "timestamp", "sentTS")) {
                request.queryParameter(key)?.let { put(key, it) }
            }
        }
    }

    /** Waits until an envelope matching the predicate has arrived, and returns it (null after 5 s). */
    fun awaitEnvelope(server: LocalServer, predicate: (JSONObject) -> Boolean): JSONObject? {
        val deadline = System.currentTimeMillis() + 5_000
        while (System.currentTimeMillis() < deadline) {
            // Re-reads all recorded requests on each pass, polling every 20 ms.
            envelopes(server).firstOrNull(predicate)?.let { return it }
            Thread.sleep(20)
        }
        return null
    }

    fun ofType(type: String): (JSONObject) -> Boolean = { it.optString("type") == type }

    /**
     * Matches an app/track envelope whose data object has the given trackType; a data field sent
     * as a string, as in GET envelopes, does not match.
     */
    fun track(trackType: String): (JSONObject) -> Boolean =
        { it.optString("type") == "app/track" && it.optJSONObject("data")?.optString("trackType") == trackType }
}
