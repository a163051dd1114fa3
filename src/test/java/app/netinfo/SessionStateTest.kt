/*
 * Drives SessionState through activity lifecycle events under Robolectric. Resuming an activity
 * sends a REFERRER track carrying the intent's data URI and an app/active envelope. A pause ends
 * the override, and sending is allowed only once the last change is more than ten seconds old. The
 * second test calls SdkCore.onActivityEvent directly to show that the intent is checked on
 * onActivityResumed and not on the other two event codes. The callbacks are unregistered in @After
 * so they do not stay on the application.
 */
package app.netinfo

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SessionStateTest {
    private lateinit var server: LocalServer

    @After
    fun stop() {
        SdkFixture.app().unregisterActivityLifecycleCallbacks(SdkFacade.INSTANCE.callbacks)
        server.stop()
    }

    @Test
    fun activityCallbacksDriveTheSessionAndAResumeRunsARoundAndTheIntentCheck() {
        server = SdkFixture.start()
        SdkFixture.app().registerActivityLifecycleCallbacks(SdkFacade.INSTANCE.callbacks)
        val state = SessionState.INSTANCE
        val controller = Robolectric.buildActivity(Activity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("https://shop.test/item/9")))

        controller.create().start()
        assertTrue(state.overridden)
        // Taken before resume(), so only an app/active envelope stamped at or after this moment
        // counts, and an envelope sent before the resume cannot pass.
        val resumedAt = System.currentTimeMillis()
        controller.resume()
        val referrer = SdkFixture.awaitEnvelope(server, SdkFixture.track("REFERRER"))!!.getJSONObject("data")
        // The REFERRER payload carries the intent's data URI as text under trackInfo.data.
        assertEquals("https://shop.test/item/9", referrer.getJSONObject("trackInfo").getString("data"))
        assertTrue(SdkFixture.awaitEnvelope(server) {
            it.optString("type") == "app/active" && it.getString("timestamp").toLong() >= resumedAt
        } != null)

        controller.pause()
        assertFalse(state.overridden)
        assertTrue(state.isActive())
        assertFalse(state.canSend())
        // Backdating the last change by 10_001 ms puts it just past a 10_000 ms window. isActive
        // then turns false and canSend turns true, the reverse of the values just before.
        state.lastChangeTime = System.currentTimeMillis() - 10_001
        assertFalse(state.isActive())
        assertTrue(state.canSend())
    }

    @Test
    fun onlyAResumedActivityHasItsIntentChecked() {
        server = SdkFixture.start()
        val activity = Robolectric.buildActivity(Activity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("app://deep/link"))).get()

        // Neither of these event codes leads to an intent check.
        SdkCore.INSTANCE.onActivityEvent(1, activity)
        SdkCore.INSTANCE.onActivityEvent(4, activity)
        SdkFacade.INSTANCE.trackEvent(model.ActionType.TAP)
        // Awaiting the TAP envelope gives the earlier events time to reach the server before
        // checking that none of them was a REFERRER.
        SdkFixture.awaitEnvelope(server, SdkFixture.track("TAP"))
        assertTrue(SdkFixture.envelopes(server).none { it.optJSONObject("data")?.optString("trackType") == "REFERRER" })

        SdkFacade.INSTANCE.callbacks.onActivityResumed(activity)
        assertTrue(SdkFixture.awaitEnvelope(server, SdkFixture.track("REFERRER")) != null)
    }
}
