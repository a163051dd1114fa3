package com.main.mirobex.updates

import com.main.mirobex.data.source.manager.MiroBexFirebaseMessagingService
import android.app.Application
import android.os.Looper
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import app.foreground.ForegroundTracker
import app.updates.ReloadScheduler
import app.updates.createInputData
import com.mirobex.features.geofencing.GeofencingWorker
import di.AppInjector
import expo.modules.updates.UpdatesController
import injection.InjectorHolder
import java.time.Duration
import location.LocationClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import updates.UpdatesFetcher

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReloadWorkerTest {
    private lateinit var workManager: WorkManager

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        workManager = WorkManager.getInstance(app)
        UpdatesController.initialize(app)
        UpdatesController.instance.start()
        ForegroundTracker.wasResumed = true
        ForegroundTracker.backgroundedAtMillis = null
        ForegroundTracker.inBackground = false
        InjectorHolder.set(object : AppInjector {
            override fun inject(worker: ReloadWorker) {
                worker.updatesFetcher = UpdatesFetcher()
            }

            override fun inject(worker: UpdatesWorker) = Unit

            override fun inject(worker: GeofencingWorker) = Unit

            override fun inject(client: LocationClient) = Unit

            override fun inject(service: MiroBexFirebaseMessagingService) = Unit
        })
    }

    @After
    fun tearDown() {
        InjectorHolder.set(null)
    }

    private fun reloadWork(): WorkInfo =
        workManager.getWorkInfosLiveData(
            WorkQuery.Builder.fromUniqueWorkNames(listOf("com.main.mirobex.updates.OtaUpdatesScheduler.RELOAD_WORK")).build(),
        ).value!!.last()

    @Test
    fun forcedReloadRunsInTheForeground() {
        ReloadScheduler(workManager).scheduleReload(createInputData(forceReload = true))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(WorkInfo.State.SUCCEEDED, reloadWork().state)
    }

    @Test
    fun unforcedReloadWaitsUntilTheAppHasBeenInTheBackgroundForOverAnHour() {
        ForegroundTracker.inBackground = true
        ForegroundTracker.backgroundedAtMillis = System.currentTimeMillis() - 30 * 60_000L

        ReloadScheduler(workManager).scheduleReload(createInputData(forceReload = false))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(WorkInfo.State.ENQUEUED, reloadWork().state)
        assertEquals(1, reloadWork().runAttemptCount)

        ForegroundTracker.backgroundedAtMillis = System.currentTimeMillis() - 61 * 60_000L
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        assertEquals(WorkInfo.State.SUCCEEDED, reloadWork().state)
    }

    @Test
    fun unforcedReloadInTheForegroundRetriesBelowThreeAttemptsThenFails() {
        ReloadScheduler(workManager).scheduleReload(createInputData(forceReload = false))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(70))

        assertEquals(WorkInfo.State.FAILED, reloadWork().state)
        assertEquals(3, reloadWork().runAttemptCount)
    }
}
