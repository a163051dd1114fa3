package com.main.mirobex.updates

import com.main.mirobex.data.source.manager.MiroBexFirebaseMessagingService
import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import app.updates.OneTimeUpdateScheduler
import app.updates.ReloadScheduler
import com.mirobex.features.geofencing.GeofencingWorker
import di.AppInjector
import expo.modules.updates.UpdatesController
import injection.InjectorHolder
import java.time.Duration
import location.LocationClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkInfo
import updates.UpdatesFetcher

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UpdatesWorkerTest {
    private val server = MockWebServer()
    private lateinit var app: Application
    private lateinit var workManager: WorkManager

    @Before
    fun setUp() {
        server.start()
        System.setProperty("expo.modules.updates.EXPO_UPDATE_URL", server.url("/manifest").toString())
        app = RuntimeEnvironment.getApplication()
        workManager = WorkManager.getInstance(app)
        // The update work waits for an unmetered network.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED,
            ),
        )
        InjectorHolder.set(object : AppInjector {
            override fun inject(worker: ReloadWorker) {
                worker.updatesFetcher = UpdatesFetcher()
            }

            override fun inject(worker: UpdatesWorker) {
                worker.updatesFetcher = UpdatesFetcher()
                worker.userAgent = "test-agent"
                worker.reloadScheduler = ReloadScheduler(workManager)
            }

            override fun inject(worker: GeofencingWorker) = Unit

            override fun inject(client: LocationClient) = Unit

            override fun inject(service: MiroBexFirebaseMessagingService) = Unit
        })
    }

    @After
    fun tearDown() {
        InjectorHolder.set(null)
        System.clearProperty("expo.modules.updates.EXPO_UPDATE_URL")
        server.shutdown()
    }

    private fun workInfos(name: String): List<WorkInfo> =
        workManager.getWorkInfosLiveData(
            WorkQuery.Builder.fromUniqueWorkNames(listOf("com.main.mirobex.updates.OtaUpdatesScheduler.$name")).build(),
        ).value!!

    private fun manifest(id: String) =
        MockResponse().setBody("""{"id":"$id","launchAsset":{"url":"/bundles/$id.js"}}""")

    @Test
    fun newerUpdateIsFetchedAndTheScheduledReloadLaunchesIt() {
        server.enqueue(manifest("u2"))
        server.enqueue(manifest("u2"))
        server.enqueue(MockResponse().setBody("bundle"))

        OneTimeUpdateScheduler(workManager).schedule(0)
        shadowOf(Looper.getMainLooper()).idle()

        val check = server.takeRequest()
        assertEquals("test-agent", check.getHeader("user-agent"))
        assertEquals("0", check.getHeader("Expo-Pr-Number"))
        assertEquals("stable", check.getHeader("Expo-Release-Channel"))
        assertEquals("stable", check.getHeader("expo-channel-name"))
        assertEquals("/manifest", server.takeRequest().path)
        assertEquals("/bundles/u2.js", server.takeRequest().path)
        assertEquals(WorkInfo.State.SUCCEEDED, workInfos("ONE_TIME_WORK").single().state)
        // The one-time work forces the reload, so it runs at once and relaunches on the update.
        assertEquals(WorkInfo.State.SUCCEEDED, workInfos("RELOAD_WORK").single().state)
        assertEquals("u2", UpdatesController.instance.launchedUpdateId)
    }

    @Test
    fun upToDateSourceSchedulesNoReload() {
        server.enqueue(MockResponse().setResponseCode(204))

        OneTimeUpdateScheduler(workManager).schedule(0)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(WorkInfo.State.SUCCEEDED, workInfos("ONE_TIME_WORK").single().state)
        assertTrue(workInfos("RELOAD_WORK").isEmpty())
        assertEquals(1, server.requestCount)
    }

    @Test
    fun failedChecksRetryBelowThreeAttemptsThenFail() {
        repeat(4) { server.enqueue(MockResponse().setResponseCode(500)) }

        OneTimeUpdateScheduler(workManager).schedule(0)
        shadowOf(Looper.getMainLooper()).idle()

        val first = workInfos("ONE_TIME_WORK").single()
        assertEquals(WorkInfo.State.ENQUEUED, first.state)
        assertEquals(1, first.runAttemptCount)

        // Backoff from 10 s: the retries come after 10, 20 and 40 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(70))

        val last = workInfos("ONE_TIME_WORK").single()
        assertEquals(WorkInfo.State.FAILED, last.state)
        assertEquals(3, last.runAttemptCount)
        assertEquals(4, server.requestCount)
        assertTrue(workInfos("RELOAD_WORK").isEmpty())
    }
}
