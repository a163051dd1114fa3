/*
 * Checks ForegroundTracker, a lifecycle observer that records whether the process is in the
 * background and when it went there. Its isTimedOut compares that moment against an optional
 * TimeWindow. The tracker keeps its state in fields the tests set directly, so reset clears them
 * before each test. One test drives a real activity through ProcessLifecycleOwner. The others feed
 * events straight to onStateChanged.
 */
package app.foreground

import android.app.Activity
import android.app.Application
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ForegroundTrackerTest {
    private val owner = ProcessLifecycleOwner.get()

    @Before
    fun reset() {
        // The tracker's state outlives each test, so every test starts in the foreground, never
        // resumed, with no timestamp.
        ForegroundTracker.wasResumed = false
        ForegroundTracker.backgroundedAtMillis = null
        ForegroundTracker.inBackground = false
    }

    @Test
    fun tracksTheAppGoingToTheBackgroundAndBack() {
        ProcessLifecycleOwner.init(RuntimeEnvironment.getApplication())
        ForegroundTracker.register()
        val activity = Robolectric.buildActivity(Activity::class.java).setup()

        assertFalse(ForegroundTracker.isTimedOut(null))

        activity.pause().stop()
        // ProcessLifecycleOwner sends its pause and stop after a delay; idling the main looper for
        // 700 ms lets them arrive.
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS)

        assertTrue(ForegroundTracker.inBackground)
        assertNotNull(ForegroundTracker.backgroundedAtMillis)
        // A null window times out as soon as the app is in the background; a one-hour window has
        // not yet passed.
        assertTrue(ForegroundTracker.isTimedOut(null))
        assertFalse(ForegroundTracker.isTimedOut(TimeWindow(1L, TimeUnit.HOURS)))

        activity.start().resume()
        // Back in the foreground nothing times out, not even with a zero window.
        assertFalse(ForegroundTracker.isTimedOut(TimeWindow(0L, TimeUnit.MILLISECONDS)))
    }

    @Test
    fun timesOutOnlyInTheBackgroundAndPastTheWindow() {
        val fiveMinutes = TimeWindow(5L, TimeUnit.MINUTES)
        // Created but never resumed: in the background with no timestamp, so timed out.
        ForegroundTracker.onStateChanged(owner, Lifecycle.Event.ON_CREATE)
        assertTrue(ForegroundTracker.inBackground)
        // Being in the background with no timestamp counts as timed out whatever the window.
        assertTrue(ForegroundTracker.isTimedOut(fiveMinutes))

        ForegroundTracker.onStateChanged(owner, Lifecycle.Event.ON_RESUME)
        ForegroundTracker.backgroundedAtMillis = System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(6)
        // Six minutes is past five, but the tracker is in the foreground.
        assertFalse(ForegroundTracker.isTimedOut(fiveMinutes))

        ForegroundTracker.inBackground = true
        assertTrue(ForegroundTracker.isTimedOut(fiveMinutes))
        ForegroundTracker.backgroundedAtMillis = System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(4)
        // Four minutes is still within the five-minute window.
        assertFalse(ForegroundTracker.isTimedOut(fiveMinutes))
    }

    @Test
    fun onlyLeavingAResumedStateStampsTheBackgroundTime() {
        ForegroundTracker.onStateChanged(owner, Lifecycle.Event.ON_CREATE)
        ForegroundTracker.onStateChanged(owner, Lifecycle.Event.ON_START)
        ForegroundTracker.onStateChanged(owner, Lifecycle.Event.ON_STOP)
        // A stop with no earlier resume leaves the timestamp unset.
        assertTrue(ForegroundTracker.backgroundedAtMillis == null)

        ForegroundTracker.onStateChanged(owner, Lifecycle.Event.ON_RESUME)
        ForegroundTracker.onStateChanged(owner, Lifecycle.Event.ON_PAUSE)
        // Pause alone does not count as background; only the stop after a resume does.
        assertFalse(ForegroundTracker.inBackground)
        ForegroundTracker.onStateChanged(owner, Lifecycle.Event.ON_STOP)
        assertTrue(ForegroundTracker.inBackground)
        assertNotNull(ForegroundTracker.backgroundedAtMillis)
    }
}
