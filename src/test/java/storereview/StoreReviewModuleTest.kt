/*
 * Drives StoreReviewModule through a ModuleHost whose wait step, actAsUser, idles the main looper
 * and plays the user. It notes when a showing review dialog is first seen and dismisses it once
 * readingMillis of wall-clock time have passed. StoreReviewInjectorHolder gives the module the
 * application context. Installing the com.android.vending package makes a review available.
 * PaymentTestSupport.trackedEvents returns the events tracked while its block runs, so each test
 * can check which review events fired.
 */
package storereview

import android.app.Activity
import android.app.Application
import android.content.pm.PackageInfo
import android.os.Looper
import app.payment.PaymentTestSupport
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import reacthost.CallResult
import reacthost.ModuleHost

/**
 * StoreReviewModule called by name as JavaScript calls it. The review prompt comes from the Play
 * Store, which is installed only where a test installs it; while the host waits, the test plays the
 * user, who reads the prompt for [readingMillis] and then closes it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StoreReviewModuleTest {
    @get:Rule
    val tracker = PaymentTestSupport.TrackerIsolation()

    private val context: Application = RuntimeEnvironment.getApplication()
    /**
     * How long the simulated user keeps the prompt open. At 0, the prompt is dismissed the first
     * time it is seen.
     */
    private var readingMillis = 0L
    /**
     * Reset to null on dismiss, so a later prompt is timed from its own first sighting.
     */
    private var promptSeenAt: Long? = null
    /**
     * The ten-second timeout leaves room for readingMillis of real time, because actAsUser
     * measures with System.currentTimeMillis.
     */
    private val host = ModuleHost(context, ::actAsUser, timeoutMillis = 10_000)
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun actAsUser() {
        shadowOf(Looper.getMainLooper()).idle()
        // With no dialog showing, the step returns and the host keeps waiting.
        val prompt = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } ?: return
        val seenAt = promptSeenAt ?: System.currentTimeMillis().also { promptSeenAt = it }
        // With readingMillis 300, the first sighting records seenAt, and a later wait dismisses
        // the prompt once 300 ms have passed since then.
        if (System.currentTimeMillis() - seenAt >= readingMillis) {
            prompt.dismiss()
            promptSeenAt = null
        }
    }

    @Before
    fun setUp() {
        host.setCurrentActivity(activity)
        StoreReviewInjectorHolder.instance = StoreReviewInjector { it.context = context }
        host.register(StoreReviewModule())
    }

    @After
    fun tearDown() {
        host.destroy()
        StoreReviewInjectorHolder.instance = null
    }

    private fun installPlayStore() =
        shadowOf(context.packageManager).installPackage(PackageInfo().apply { packageName = "com.android.vending" })

    private fun available() = host.call("StoreReviewModule", "isAvailableAsync", "[]")

    private fun review() = host.call("StoreReviewModule", "requestReview", "[]")

    @Test
    fun aReviewIsAvailableWithThePlayStoreAndTheShownPromptIsTimed() {
        assertEquals(CallResult.Resolved(mapOf("isAvailable" to false)), available())
        installPlayStore()
        assertEquals(CallResult.Resolved(mapOf("isAvailable" to true)), available())

        readingMillis = 300
        lateinit var result: Map<*, *>
        // result is lateinit because it is assigned inside the tracking block.
        val events = PaymentTestSupport.trackedEvents { result = (review() as CallResult.Resolved).value as Map<*, *> }

        assertEquals(true, result["didShow"])
        val timeOnScreen = (result["timeOnScreen"] as Number).toLong()
        // timeOnScreen is at least readingMillis, since the prompt stayed up that long before
        // being dismissed.
        assertTrue(timeOnScreen >= 300)
        assertEquals(listOf("gp_in_app_review_requested", "gp_in_app_review_finished"), events.map { it.name })
        // The finished event's param_duration equals the timeOnScreen returned to JS.
        assertEquals(timeOnScreen, events[1].properties["param_duration"])
    }

    @Test
    fun aPromptThatReturnsAtOnceCountsAsNotShown() {
        installPlayStore()
        // Over an activity that is finishing, the store shows nothing.
        activity.finish()

        val events = PaymentTestSupport.trackedEvents {
            // No prompt appears, so didShow is false and timeOnScreen is null, and the tracked
            // result is not_available rather than finished.
            assertEquals(CallResult.Resolved(mapOf("didShow" to false, "timeOnScreen" to null)), review())
        }

        assertEquals(listOf("gp_in_app_review_requested", "gp_in_app_review_not_available"), events.map { it.name })
    }

    @Test
    fun withoutThePlayStoreOrAnActivityTheRequestRejectsUntracked() {
        val events = PaymentTestSupport.trackedEvents {
            // Without the store package, the request rejects with this code and message.
            assertEquals(CallResult.Rejected("E_APPRATING_UNKNOWN_ERROR", "-1: Review Error(-1)"), review())
            installPlayStore()
            host.setCurrentActivity(null)
            assertEquals(CallResult.Resolved(mapOf("isAvailable" to false)), available())
            // With the store installed but no current activity, isAvailableAsync reports false and
            // requestReview rejects. Neither rejection tracks any event.
            assertEquals(CallResult.Rejected("E_APPRATING_UNKNOWN_ERROR", "CurrentActivity is null"), review())
        }
        assertTrue(events.isEmpty())
    }
}
