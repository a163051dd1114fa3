/*
 * Broadcasts boot actions to the app and reads WorkManager's unique work named PERIODIC_WORK. It
 * checks that BootReceiver enqueues the location worker with a five-hour repeat interval and the
 * same initial delay. A later boot broadcast must keep the existing work rather than replace it,
 * and other actions must schedule nothing. The plain Application in @Config means nothing is
 * scheduled before a test sends its broadcast.
 */
package com.mirobex.reactnative.geofencing

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BootReceiverTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    /**
     * Only work under this unique name is returned; value!! fails the test if the LiveData holds
     * nothing.
     */
    private fun locationWork(): List<WorkInfo> = WorkManager.getInstance(app)
        .getWorkInfosLiveData(WorkQuery.Builder.fromUniqueWorkNames(listOf(PERIODIC_WORK)).build())
        .value!!

    private fun broadcast(action: String) {
        app.sendBroadcast(Intent(action))
        // Idling lets the receiver and any work it posts to the main looper finish before the work
        // list is read.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun bootCompletedSchedulesThePeriodicLocationWorker() {
        broadcast(Intent.ACTION_BOOT_COMPLETED)

        val work = locationWork().single()
        assertEquals(WorkInfo.State.ENQUEUED, work.state)
        // Five hours in milliseconds: 5 × 3_600_000 = 18_000_000.
        assertEquals(Duration.ofHours(5).toMillis(), work.periodicityInfo!!.repeatIntervalMillis)
        assertEquals(Duration.ofHours(5).toMillis(), work.initialDelayMillis)
    }

    @Test
    fun lockedBootKeepsTheScheduledWorkAndOtherActionsScheduleNothing() {
        // onReceive is called directly with an action the receiver must ignore, so no work may
        // appear.
        BootReceiver().onReceive(app, Intent(Intent.ACTION_MY_PACKAGE_REPLACED))
        assertEquals(emptyList<WorkInfo>(), locationWork())

        broadcast(Intent.ACTION_LOCKED_BOOT_COMPLETED)
        // Locked boot schedules the work; its id is kept to compare after the next boot.
        val scheduled = locationWork().single().id
        broadcast(Intent.ACTION_BOOT_COMPLETED)
        // The same single id after BOOT_COMPLETED shows the existing work was kept, not replaced
        // or duplicated.
        assertEquals(listOf(scheduled), locationWork().map { it.id })
    }

    private companion object {
        /**
         * Must match the unique work name LocationWorker schedules under, or locationWork would
         * always come back empty.
         */
        const val PERIODIC_WORK = "com.mirobex.reactnative.geofencing.LocationWorker.PERIODIC_WORK"
    }
}
