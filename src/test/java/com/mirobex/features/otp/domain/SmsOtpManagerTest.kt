/*
 * Tests SmsOtpManager on a real ComponentActivity. SMS broadcasts are raised through
 * SmsRetriever.onSmsReceived, consent prompts are answered through the shadow activity, and phone
 * hints through the activity result registry. setUp adds SmsLauncher and PhoneHintLauncher as
 * lifecycle observers before controller.setup(), then builds the manager from both. run launches
 * each suspend call on Dispatchers.Main as a Deferred and idles, so the call runs up to its first
 * suspension. Tests then raise events and read the outcome with getCompleted or
 * getCompletionExceptionOrNull, without blocking.
 */
package com.mirobex.features.otp.domain

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.activity.ComponentActivity
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.Status
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import otp.PhoneHintLauncher
import otp.SmsLauncher

@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SmsOtpManagerTest {
    /**
     * buildActivity only constructs the activity; setup() in setUp moves it through create, start
     * and resume.
     */
    private val controller = Robolectric.buildActivity(ComponentActivity::class.java)
    private val activity: ComponentActivity = controller.get()
    private lateinit var manager: SmsOtpManager

    @Before
    fun setUp() {
        val smsLauncher = SmsLauncher(activity)
        val phoneHintLauncher = PhoneHintLauncher(activity)
        // Both observers are added before controller.setup(), so they see every lifecycle step
        // from create onward.
        activity.lifecycle.addObserver(smsLauncher)
        activity.lifecycle.addObserver(phoneHintLauncher)
        controller.setup()
        // The retriever's broadcasts come from Play services, which holds SEND_PERMISSION; here the
        // sending process is the app's.
        shadowOf(activity.application).grantPermissions(SmsRetriever.SEND_PERMISSION)
        manager = SmsOtpManager(activity, smsLauncher, phoneHintLauncher)
    }

    /**
     * Idling also resumes coroutines dispatched to Dispatchers.Main, which runs on this looper
     * under Robolectric.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Returns at once; getCompleted throws while the block is still suspended, so each check shows
     * whether an event finished it.
     */
    private fun <T> run(block: suspend () -> T): Deferred<T> =
        CoroutineScope(Dispatchers.Main).async { block() }.also { idle() }

    private fun receiveSms(message: String, sender: String = "+15550100") {
        SmsRetriever.onSmsReceived(activity, sender, message)
        idle()
    }

    /** Acts as the consent prompt: allows (handing back the message it shows) or denies. */
    private fun answerConsent(allow: Boolean) {
        // The consent prompt is the next activity started for result, and its intent holds the
        // message it showed.
        val prompt = shadowOf(activity).nextStartedActivityForResult
        val data = Intent().putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, prompt.intent.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE))
        // Allow and deny send the same data, so only the result code differs.
        shadowOf(activity).receiveResult(prompt.intent, if (allow) Activity.RESULT_OK else Activity.RESULT_CANCELED, data)
        idle()
    }

    @Test
    fun userConsentReturnsTheCodeOfTheAllowedSms() {
        // start must come before any await; awaitingBeforeStartOrAfterStopFails shows what happens
        // otherwise.
        run { manager.start() }
        val code = run { manager.awaitSmsUserConsent() }
        receiveSms("Your code is 482913. Do not share it.")
        answerConsent(allow = true)

        // 482913 is a six-digit run, so the allowed message yields it.
        assertEquals("482913", code.getCompleted())
    }

    @Test
    fun deniedConsentAndSilenceFailWithTheirOwnExceptions() {
        run { manager.start() }
        val denied = run { manager.awaitSmsUserConsent() }
        receiveSms("Your code is 482913")
        answerConsent(allow = false)
        assertTrue(denied.getCompletionExceptionOrNull() is UserCanceledException)

        val silent = run { manager.awaitSmsUserConsent() }
        // Five minutes with no SMS is long enough for the manager's wait to give up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5))
        assertTrue(silent.getCompletionExceptionOrNull() is OtpTimeoutException)
    }

    @Test
    fun retrieverTakesTheFirstStandaloneFourToSixDigitRun() {
        run { manager.start() }
        val code = run { manager.awaitSmsRetriever() }
        // 4821 is a standalone four-digit run and comes first; 99 has only two digits.
        receiveSms("Code 4821, ref 99")
        assertEquals("4821", code.getCompleted())

        val noCode = run { manager.awaitSmsRetriever() }
        // 1234567 is seven digits, so no standalone run of four to six exists, and no part of it
        // is taken.
        receiveSms("Your number 1234567 is not a code")
        assertEquals("Otp not found", noCode.getCompletionExceptionOrNull()?.message)
    }

    @Test
    fun awaitingBeforeStartOrAfterStopFails() {
        // Before start the await fails at once instead of waiting.
        val beforeStart = run { manager.awaitSmsRetriever() }
        assertTrue(beforeStart.getCompletionExceptionOrNull() is IllegalStateException)

        run { manager.start() }
        run { manager.stop() }
        // After stop, an await fails just as it does before start.
        val afterStop = run { manager.awaitSmsUserConsent() }
        assertTrue(afterStop.getCompletionExceptionOrNull() is IllegalStateException)
    }

    @Test
    fun pausedManagerMissesTheSmsUntilResumed() {
        run { manager.start() }
        run { manager.pause() }
        val code = run { manager.awaitSmsRetriever() }
        receiveSms("Code 5521")
        // While paused, the SMS does not complete the pending await.
        assertTrue(!code.isCompleted)

        run { manager.resume() }
        // A fresh await after resume takes the next SMS; only this new Deferred is checked.
        run { manager.awaitSmsRetriever() }.also {
            receiveSms("Code 7788")
            assertEquals("7788", it.getCompleted())
        }
    }

    @Test
    fun phoneHintReturnsThePickedNumberAndDismissalIsACancel() {
        val number = run { manager.requestPhoneNumber() }
        val picker = shadowOf(activity).lastIntentSenderRequest
        // The result Intent carries a success Status and the picked number under the keys used
        // here.
        val picked = Intent().putExtra("status", Status.RESULT_SUCCESS).putExtra("phone_number_hint_result", "+15550123")
        activity.activityResultRegistry.dispatchResult(picker.requestCode, Activity.RESULT_OK, picked)
        idle()
        assertEquals("+15550123", number.getCompleted())

        val dismissed = run { manager.requestPhoneNumber() }
        // A cancelled result with no data is what dismissing the picker looks like, and it must
        // end in UserCanceledException.
        activity.activityResultRegistry.dispatchResult(shadowOf(activity).lastIntentSenderRequest.requestCode, Activity.RESULT_CANCELED, null)
        idle()
        assertTrue(dismissed.getCompletionExceptionOrNull() is UserCanceledException)
    }
}
