/*
 * Checks the unique work each update scheduler enqueues with WorkManager, looked up by a fixed
 * unique name ending in the kind of work. Periodic work repeats every two hours after an equal
 * initial delay on unmetered networks, and scheduling it again keeps the existing work. One-time
 * work replaces the pending one, leaving it cancelled, and takes the new delay. Reload work needs
 * no network, and a second request is dropped while one is pending.
 */
package app.updates

import android.app.Application
import androidx.work.NetworkType
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UpdateSchedulersTest {
    private lateinit var workManager: WorkManager

    @Before
    fun setUp() {
        workManager = WorkManager.getInstance(RuntimeEnvironment.getApplication())
    }

    /**
     * A unique-name query lists every WorkInfo under that name, cancelled ones included, which the
     * one-time test relies on.
     */
    private fun workInfos(name: String): List<WorkInfo> =
        workManager.getWorkInfosLiveData(
            WorkQuery.Builder.fromUniqueWorkNames(listOf("com.main.mirobex.updates.OtaUpdatesScheduler.$name")).build(),
        ).value!!

    @Test
    fun periodicUpdatesRunEveryTwoHoursOnUnmeteredNetworksAndAreKeptWhenScheduledAgain() {
        val scheduler = PeriodicUpdateScheduler(workManager)
        scheduler.schedulePeriodic(Unit)
        // Scheduling twice still leaves a single work entry, as single() below requires.
        scheduler.schedulePeriodic(Unit)

        val work = workInfos("PERIODIC_WORK").single()
        assertEquals(WorkInfo.State.ENQUEUED, work.state)
        assertEquals(TimeUnit.HOURS.toMillis(2), work.periodicityInfo!!.repeatIntervalMillis)
        assertEquals(TimeUnit.HOURS.toMillis(2), work.initialDelayMillis)
        assertEquals(NetworkType.UNMETERED, work.constraints.requiredNetworkType)
    }

    @Test
    fun oneTimeUpdateReplacesThePendingOneWithTheNewDelay() {
        val scheduler = OneTimeUpdateScheduler(workManager)
        scheduler.schedule(60_000L)
        scheduler.schedule(5_000L)

        // The list holds the cancelled work first and the new pending work second.
        val (replaced, pending) = workInfos("ONE_TIME_WORK")
        assertEquals(WorkInfo.State.CANCELLED, replaced.state)
        assertEquals(WorkInfo.State.ENQUEUED, pending.state)
        assertEquals(5_000L, pending.initialDelayMillis)
        assertNull(pending.periodicityInfo)
        assertEquals(NetworkType.UNMETERED, pending.constraints.requiredNetworkType)
    }

    @Test
    fun reloadIsKeptWhileOneIsPending() {
        val scheduler = ReloadScheduler(workManager)
        scheduler.scheduleReload(createInputData(forceReload = false))
        // Though this request asks for forceReload, the single ENQUEUED entry shows it did not
        // replace the first.
        scheduler.scheduleReload(createInputData(forceReload = true))

        val work = workInfos("RELOAD_WORK").single()
        assertEquals(WorkInfo.State.ENQUEUED, work.state)
        assertEquals(NetworkType.NOT_REQUIRED, work.constraints.requiredNetworkType)
    }
}
