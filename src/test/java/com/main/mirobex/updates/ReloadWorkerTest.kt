/*
 * These tests cover the reload work that ReloadScheduler enqueues under a unique name; how it
 * turns out depends on ForegroundTracker, whose state MainActivity's lifecycle changes. A forced
 * reload succeeds at once. An unforced reload in the foreground retries and fails after three
 * attempts. An unforced reload succeeds once the app has been in the background for more than an
 * hour. ForegroundTracker's fields are shared across tests, so tearDown resets them.
 */
package com.main.mirobex.updates

import android.os.Looper
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import app.foreground.ForegroundTracker
import app.updates.ReloadScheduler
import app.updates.createInputData
import com.main.mirobex.MainActivity
import expo.modules.updates.UpdatesController
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The reload work from the start: the manifest's application tracks the foreground, the activity moves it. */
@RunWith(RobolectricTestRunner::class)
class ReloadWorkerTest {
    private val workManager = WorkManager.getInstance(RuntimeEnvironment.getApplication())
    /**
     * The controller is only built here; setUp creates, starts and resumes the activity.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java)

    @Before
    fun setUp() {
        // The host starts the controller when the app loads; the reload relaunches it.
        UpdatesController.instance.start()
        // Resuming the activity makes the tracker see the app in the foreground.
        activity.setup()
        idle()
    }

    @After
    fun tearDown() {
        ForegroundTracker.wasResumed = false
        ForegroundTracker.backgroundedAtMillis = null
        ForegroundTracker.inBackground = false
    }

    /**
     * idleFor moves the looper's clock forward, which runs delayed tasks such as WorkManager's
     * retries.
     */
    private fun idle(duration: Duration = Duration.ZERO) = shadowOf(Looper.getMainLooper()).idleFor(duration)

    /**
     * Takes the last WorkInfo under the unique name, which is the most recently enqueued work.
     */
    private fun reloadWork(): WorkInfo =
        workManager.getWorkInfosLiveData(
            WorkQuery.Builder.fromUniqueWorkNames(listOf("com.main.mirobex.updates.OtaUpdatesScheduler.RELOAD_WORK")).build(),
        ).value!!.last()

    @Test
    fun forcedReloadRunsInTheForeground() {
        ReloadScheduler(workManager).scheduleReload(createInputData(forceReload = true))
        idle()

        assertEquals(WorkInfo.State.SUCCEEDED, reloadWork().state)
    }

    @Test
    fun unforcedReloadRunsOnceTheAppHasBeenInTheBackgroundForOverAnHour() {
        // Pausing and then stopping the activity puts the app in the background and records when
        // that happened.
        activity.pause().stop()
        idle(Duration.ofSeconds(1))
        ReloadScheduler(workManager).scheduleReload(createInputData(forceReload = false))
        idle()
        // The first attempt has run and the work is enqueued again for a retry.
        assertEquals(WorkInfo.State.ENQUEUED to 1, reloadWork().state to reloadWork().runAttemptCount)

        // The tracker reads the wall clock, which the looper's idling does not move: over an hour
        // (an hour and a minute) passes here, whatever the wall clock did meanwhile.
        ForegroundTracker.backgroundedAtMillis = ForegroundTracker.backgroundedAtMillis!! - 3_660_000L
        idle(Duration.ofSeconds(10))
        assertEquals(WorkInfo.State.SUCCEEDED, reloadWork().state)
    }

    @Test
    fun unforcedReloadInTheForegroundRetriesBelowThreeAttemptsThenFails() {
        ReloadScheduler(workManager).scheduleReload(createInputData(forceReload = false))
        // Seventy seconds of looper time is enough for the retries to end in FAILED after three
        // attempts.
        idle(Duration.ofSeconds(70))

        assertEquals(WorkInfo.State.FAILED, reloadWork().state)
        assertEquals(3, reloadWork().runAttemptCount)
    }
}
