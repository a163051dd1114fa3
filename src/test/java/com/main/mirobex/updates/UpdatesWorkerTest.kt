/*
 * These tests run the update work through WorkManager against a LocalServer that serves the
 * manifest and the bundle. The server lives for the whole class, and its manifest URL is set as a
 * system property before any application starts. Each test clears the server and sets an active
 * Wi-Fi network, because the work needs an unmetered network. A newer manifest leads to a fetch
 * and a forced reload onto the update, a 204 response leads to no reload, and a 500 response
 * retries until the work fails. JavaScript schedules the one-time work, and a second call replaces
 * the first.
 */
package com.main.mirobex.updates

import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import app.updates.OneTimeUpdateScheduler
import expo.modules.updates.UpdatesController
import java.time.Duration
import localserver.LocalServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowNetworkInfo
import reacthost.CallResult
import reacthost.LocationEvent

/** The update work from the start: the manifest's application, its graph, the work as WorkManager runs it. */
@RunWith(RobolectricTestRunner::class)
class UpdatesWorkerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val workManager = WorkManager.getInstance(app)

    @Before
    fun setUp() {
        // Clearing the server means the request paths and counts below reflect only this test.
        server.clear()
        // The update work waits for an unmetered network.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED,
            ),
        )
    }

    /**
     * Looks up the work by its name with the OtaUpdatesScheduler prefix and reads the LiveData
     * value directly.
     */
    private fun workInfos(name: String): List<WorkInfo> =
        workManager.getWorkInfosLiveData(
            WorkQuery.Builder.fromUniqueWorkNames(listOf("com.main.mirobex.updates.OtaUpdatesScheduler.$name")).build(),
        ).value!!

    /**
     * The manifest gets the given status and body, while the bundle at the manifest's launchAsset
     * path always gets 200.
     */
    private fun serve(status: Int, manifest: String? = null) {
        server.handle("/manifest") { LocalServer.Response.json(status, manifest) }
        server.handle("/bundles/u2.js") { LocalServer.Response.text(200, "bundle") }
    }

    @Test
    fun theStartEnqueuesThePeriodicWorkAndANewerUpdateIsFetchedAndReloaded() {
        // The app's start-up has already enqueued the periodic work.
        assertEquals(WorkInfo.State.ENQUEUED, workInfos("PERIODIC_WORK").single().state)
        // The start logs it from a coroutine once the work shows as enqueued.
        fun logged() = ShadowLog.getLogsForTag("BackgroundUpdatesWorker").any { it.msg == "Periodic update work enqueued" }
        val deadline = System.currentTimeMillis() + 5_000
        // Polls every 20 ms for up to 5 s, draining the looper each time, until the start-up's log
        // line appears.
        while (!logged() && System.currentTimeMillis() < deadline) Thread.sleep(20).also { shadowOf(Looper.getMainLooper()).idle() }
        assertTrue(logged())
        serve(200, """{"id":"u2","launchAsset":{"url":"/bundles/u2.js"}}""")

        // A delay of 0 lets the work run as soon as the looper is drained.
        OneTimeUpdateScheduler(workManager).schedule(0)
        shadowOf(Looper.getMainLooper()).idle()

        val check = server.requests("/manifest").first()
        assertTrue(check.header("user-agent")!!.isNotEmpty())
        assertEquals("0", check.header("Expo-Pr-Number"))
        assertEquals("stable", check.header("Expo-Release-Channel"))
        assertEquals("stable", check.header("expo-channel-name"))
        // The manifest is requested twice before the bundle is.
        assertEquals(listOf("/manifest", "/manifest", "/bundles/u2.js"), server.requests().map { it.path })
        assertEquals(WorkInfo.State.SUCCEEDED, workInfos("ONE_TIME_WORK").single().state)
        // The one-time work forces the reload, so it runs at once and relaunches on the update.
        assertEquals(WorkInfo.State.SUCCEEDED, workInfos("RELOAD_WORK").single().state)
        // The controller has relaunched on the fetched update, "u2".
        assertEquals("u2", UpdatesController.instance.launchedUpdateId)
    }

    @Test
    fun javaScriptSchedulesTheOneTimeWorkAndASecondCallReplacesTheFirst() {
        // Reaches the module host through the application, so the call takes the same path as one
        // made from JavaScript.
        val host = (app as LocationEvent).getReactNativeHost().c().moduleHost()
        for (delay in listOf(60_000, 1_500)) {
            // Schedules with a 60 s delay and then with a 1.5 s delay; both calls resolve with an
            // empty map.
            val result = host.call("BackgroundUpdatesModule", "scheduleTask", """[{"delayMillis": $delay}]""")
            assertEquals(CallResult.Resolved(emptyMap<String, Any?>()), result)
        }

        // The destructuring takes the first two entries: the replaced request and the one that is
        // pending.
        val (replaced, pending) = workInfos("ONE_TIME_WORK")
        assertEquals(WorkInfo.State.CANCELLED, replaced.state)
        assertEquals(WorkInfo.State.ENQUEUED, pending.state)
        assertEquals(1_500L, pending.initialDelayMillis)
    }

    @Test
    fun upToDateSourceSchedulesNoReload() {
        // A 204 response with no body means there is no newer update.
        serve(204)

        OneTimeUpdateScheduler(workManager).schedule(0)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(WorkInfo.State.SUCCEEDED, workInfos("ONE_TIME_WORK").single().state)
        assertTrue(workInfos("RELOAD_WORK").isEmpty())
        // Only the manifest check was requested.
        assertEquals(1, server.requests().size)
    }

    @Test
    fun failedChecksRetryBelowThreeAttemptsThenFail() {
        serve(500, "{}")

        OneTimeUpdateScheduler(workManager).schedule(0)
        shadowOf(Looper.getMainLooper()).idle()

        val first = workInfos("ONE_TIME_WORK").single()
        assertEquals(WorkInfo.State.ENQUEUED, first.state)
        // The failed first attempt is counted, and the work is enqueued again.
        assertEquals(1, first.runAttemptCount)

        // Backoff from 10 s: the retries come after 10, 20 and 40 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(70))

        val last = workInfos("ONE_TIME_WORK").single()
        assertEquals(WorkInfo.State.FAILED, last.state)
        assertEquals(3, last.runAttemptCount)
        // Four manifest requests were made in all, and nothing was fetched.
        assertEquals(4, server.requests().size)
        assertTrue(workInfos("RELOAD_WORK").isEmpty())
    }

    companion object {
        /**
         * This system property key is where the update URL is read from.
         */
        private const val UPDATE_URL = "expo.modules.updates.EXPO_UPDATE_URL"
        private lateinit var server: LocalServer

        /** The update source is set before each test's application starts (the controller reads it then). */
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Started once for the class, before any test's application starts.
            server = LocalServer.start()
            System.setProperty(UPDATE_URL, server.url("/manifest"))
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            // The property is cleared before the server stops, so no later class reads this URL.
            System.clearProperty(UPDATE_URL)
            server.stop()
        }
    }
}
