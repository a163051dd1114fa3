/*
 * Drives SmsVerificationModule through a ModuleHost whose wait step idles the main looper and then
 * runs the first queued step, removing that step only once it returns true. Each step plays one
 * outside party: sms sends an SMS once the module's receiver is ready, consent answers the consent
 * activity, and pickNumber answers the phone hint request. setUp puts an OtpManagerProvider into
 * ModuleRegistryHolder so every call in a test shares one OTP manager, and tearDown clears it.
 */
package sms.verification.module

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.activity.ComponentActivity
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.Status
import com.mirobex.features.otp.domain.SmsReceiver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import otp.OtpManagerProvider
import reacthost.CallResult
import reacthost.ModuleHost

/**
 * SmsVerificationModule called by name as JavaScript calls it; while a call waits, the steps given
 * act as the SMS sender, the consent prompt and the number picker, each once it can.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SmsVerificationModuleTest {
    private val controller = Robolectric.buildActivity(ComponentActivity::class.java)
    private val activity: ComponentActivity = controller.get()
    /**
     * Steps run one at a time in order. A step that returns false stays first and is tried again
     * on the next wait.
     */
    private val steps = ArrayDeque<() -> Boolean>()
    private val host = ModuleHost(activity.application, {
        shadowOf(Looper.getMainLooper()).idle()
        // Only the first step runs per wait, so consent cannot act before the SMS step has
        // succeeded.
        if (steps.firstOrNull()?.invoke() == true) steps.removeFirst()
    })

    @Before
    fun setUp() {
        val provider = OtpManagerProvider()
        provider.create(activity)
        controller.setup()
        shadowOf(activity.application).grantPermissions(SmsRetriever.SEND_PERMISSION)
        // The module reads its OtpManagerProvider from this registry, which is why calls made one
        // after another reuse the same manager.
        ModuleRegistryHolder.registry = ModuleRegistry { it.otpManagerProvider = provider }
        host.setCurrentActivity(activity)
        host.register(SmsVerificationModule())
    }

    @After
    fun tearDown() {
        host.destroy()
        ModuleRegistryHolder.registry = null
    }

    /**
     * Queues the given steps, then calls the function with no arguments. The host keeps waiting
     * and running steps until the call settles.
     */
    private fun call(function: String, vararg then: () -> Boolean): CallResult {
        steps.addAll(then)
        return host.call("SmsVerificationModule", function, "[]")
    }

    /** Sends the SMS once the call waits for it: the retriever is started and the manager's receiver has its callback. */
    private fun sms(message: String): () -> Boolean = {
        shadowOf(activity.application).registeredReceivers.any { (it.broadcastReceiver as? SmsReceiver)?.callback != null }
            .also { if (it) SmsRetriever.onSmsReceived(activity, "+15550100", message) }
    }

    /**
     * The step is ready once the module has started an activity for result. It answers with OK or
     * CANCELED and passes back that activity's EXTRA_SMS_MESSAGE as the result data.
     */
    private fun consent(allow: Boolean): () -> Boolean = {
        val prompt = shadowOf(activity).nextStartedActivityForResult
        prompt?.let {
            val data = Intent().putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, it.intent.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE))
            shadowOf(activity).receiveResult(it.intent, if (allow) Activity.RESULT_OK else Activity.RESULT_CANCELED, data)
        } != null
    }

    /**
     * The step is ready once an IntentSender request exists. A null number answers CANCELED, and
     * any other number answers OK with that number under "phone_number_hint_result".
     */
    private fun pickNumber(number: String?): () -> Boolean = {
        val picker = shadowOf(activity).lastIntentSenderRequest
        picker?.let {
            val picked = Intent().putExtra("status", Status.RESULT_SUCCESS).putExtra("phone_number_hint_result", number)
            activity.activityResultRegistry.dispatchResult(it.requestCode, if (number != null) Activity.RESULT_OK else Activity.RESULT_CANCELED, picked)
        } != null
    }

    @Test
    fun getOtpReturnsTheCodeOfTheRetrievedSms() {
        // The code is taken out of the SMS text: "Your code is 482913" resolves to otp "482913".
        assertEquals(CallResult.Resolved(mapOf("otp" to "482913")), call("getOtp", sms("Your code is 482913")))
    }

    @Test
    fun userConsentReturnsTheAllowedCodeAndADenialRejectsAsUserCanceled() {
        assertEquals(CallResult.Resolved(mapOf("otp" to "5521")), call("getOtpUserConsent", sms("Code 5521"), consent(true)))

        // A second consent flow on the same manager is denied here, and the call rejects with the
        // user-canceled code.
        val denied = call("getOtpUserConsent", sms("Code 7788"), consent(false)) as CallResult.Rejected
        assertEquals("E_SMS_VERIFICATION_USER_CANCELED", denied.code)
    }

    @Test
    fun stopListeningEndsTheSharedManagersListeningSoGetOtpStartsItAgain() {
        assertEquals(CallResult.Resolved(emptyMap<String, Any?>()), call("stopListening"))
        // getOtp still succeeds after stopListening, which shows it starts listening again on its
        // own.
        assertEquals(CallResult.Resolved(mapOf("otp" to "1234")), call("getOtp", sms("Use 1234 to sign in")))
    }

    @Test
    fun phoneHintReturnsThePickedNumberAndNoActivityRejects() {
        assertEquals(CallResult.Resolved(mapOf("phoneNumber" to "+15550123")), call("requestPhoneHint", pickNumber("+15550123")))

        // With no current activity, getOtp rejects at once, so no steps are queued.
        host.setCurrentActivity(null)
        assertEquals("E_SMS_VERIFICATION_NULL_ACTIVITY", (call("getOtp") as CallResult.Rejected).code)
    }
}
