/*
 * Runs the Venmo, PayPal and Cash App vault flows end to end under Robolectric, through one
 * payments session built on a test activity. Each test first begins a flow. It then takes the
 * screen that the flow launched on the activity and answers it with a result code and data, the
 * way the other app would. Only after that does it read the flow's result. Events tracked around
 * the flow are checked by name and order. JUnit builds a new instance for every test, so the
 * activity, the session and any app installed with installApp hold for one test only.
 */
package app.payment

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import app.payment.PaymentTestSupport.activity
import app.payment.PaymentTestSupport.answer
import app.payment.PaymentTestSupport.clientToken
import app.payment.PaymentTestSupport.installApp
import app.payment.PaymentTestSupport.launched
import app.payment.PaymentTestSupport.result
import app.payment.PaymentTestSupport.start
import app.payment.PaymentTestSupport.trackedEvents
import com.braintreepayments.api.UserCanceledException
import com.mirobex.features.payments.domain.exceptions.ClientAppNotInstalledException
import com.mirobex.features.payments.domain.exceptions.PaymentsManagerException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import payments.model.ClientSecret
import payments.model.PublishableKey
import payments.model.ValueHolder

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VaultFlowsTest {
    @get:Rule
    val tracker = PaymentTestSupport.TrackerIsolation()

    private val activity = activity()
    /**
     * The session is built on the test activity, so every flow launches its screens there and gets
     * its answers back there.
     */
    private val session = PaymentsManagerProvider().create(activity)
    private val token = ValueHolder(clientToken())

    /**
     * Each vault helper only begins the flow. A test that expects a screen must answer it before
     * calling result() on the returned handle.
     */
    private fun vaultVenmo() = start { session.submitPayment(session.createVenmoMethod(token)) }

    private fun vaultPayPal() = start { session.submitPayment(session.createPaypalMethod(token)) }

    /**
     * The defaults are a test-mode publishable key and a setup-intent client secret. Tests
     * override one of them at a time to reach the live-mode path and the rejected-input paths.
     */
    private fun vaultCashApp(key: String = "pk_test_51Hx", secret: String = "seti_1Abc_secret_Xyz") = start {
        session.vault(session.createVaultRequest(PublishableKey(key), ClientSecret(secret)))
    }

    @Test
    fun venmoVaultCompletesThroughTheVenmoApp() {
        // With the package installed, the flow opens the Venmo app. The next test shows the store
        // redirect that happens without it.
        installApp(activity, "com.venmo")
        // This is lateinit because it is assigned inside the trackedEvents lambda but asserted
        // after that lambda returns.
        lateinit var result: PaymentResult
        val events = trackedEvents {
            val vault = vaultVenmo()
            val venmo = launched(activity)
            assertEquals("com.venmo", venmo.component!!.packageName)
            // The launch intent must carry the access token that the flow takes from the client
            // token.
            assertEquals("venmo_access_1", venmo.getStringExtra("com.braintreepayments.api.ACCESS_TOKEN"))
            // The reply carries both a nonce extra and a user name extra, but only the nonce shows
            // up as the result's details value.
            answer(
                activity, venmo, Activity.RESULT_OK,
                Intent().putExtra("com.braintreepayments.api.EXTRA_PAYMENT_METHOD_NONCE", "fake-venmo-nonce-8")
                    .putExtra("com.braintreepayments.api.EXTRA_USER_NAME", "@ada"),
            )
            result = vault.result()
        }
        assertEquals("fake-venmo-nonce-8", result.details.value)
        // A successful vault records exactly one start event and one finish event, in that order.
        assertEquals(listOf("gp_tokenize_venmo_start", "gp_tokenize_venmo_finish"), events.map { it.name })
    }

    @Test
    fun venmoWithoutItsAppSendsTheUserToTheStore() {
        val events = trackedEvents {
            // No Venmo package is installed here, so the flow fails at once. No screen is
            // answered, and the not-installed cause is wrapped in PaymentsManagerException.
            val error = assertThrows(PaymentsManagerException::class.java) { vaultVenmo().result() }
            assertTrue(error.cause is ClientAppNotInstalledException)
        }
        // The failure also starts a Play Store details page for com.venmo, and that page is not
        // started for a result.
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.venmo"), shadowOf(activity).nextStartedActivity.data)
        // The event list ends with canceled instead of finish.
        assertEquals(listOf("gp_tokenize_venmo_start", "gp_tokenize_venmo_canceled"), events.map { it.name })
    }

    @Test
    fun payPalVaultCompletesThroughTheApprovalPage() {
        val vault = vaultPayPal()
        val approval = launched(activity)
        // The approval page URL carries a billing agreement token with a BA- prefix, and the
        // success redirect must echo that same token back.
        val billingAgreement = approval.data!!.getQueryParameter("ba_token")!!
        assertTrue(billingAgreement.startsWith("BA-"))
        answer(activity, approval, Activity.RESULT_OK, Intent().setData(Uri.parse("app://onetouch/v1/success?ba_token=$billingAgreement")))
        val nonce = vault.result().details.value
        assertTrue(nonce.startsWith("tokenpp_"))

        // A second vault answered with a different token must produce a different nonce, so the
        // nonce is not fixed per session.
        val other = vaultPayPal()
        answer(activity, launched(activity), Activity.RESULT_OK, Intent().setData(Uri.parse("app://onetouch/v1/success?ba_token=BA-OTHER")))
        assertNotEquals(nonce, other.result().details.value)
    }

    @Test
    fun payPalCancelAndDisabledPayPalFail() {
        val events = trackedEvents {
            val vault = vaultPayPal()
            // The result code is RESULT_OK, yet the flow still ends as a user cancel, because the
            // outcome is read from the cancel path of the redirect URI.
            answer(activity, launched(activity), Activity.RESULT_OK, Intent().setData(Uri.parse("app://onetouch/v1/cancel")))
            assertTrue(assertThrows(PaymentsManagerException::class.java) { vault.result() }.cause is UserCanceledException)
        }
        assertEquals("gp_tokenize_paypal_canceled", events.last().name)

        // The client token is rebuilt with PayPal turned off, and the flow then fails without any
        // screen being answered.
        val disabledToken = ValueHolder(clientToken(paypal = false))
        val error = assertThrows(PaymentsManagerException::class.java) {
            start { session.submitPayment(session.createPaypalMethod(disabledToken)) }.result()
        }
        assertTrue(error.message!!.startsWith("PayPal is not enabled"))
    }

    @Test
    fun cashAppVaultRetrievesTheSetupIntent() {
        installApp(activity, "com.squareup.cash")
        lateinit var result: VaultResult
        val events = trackedEvents {
            val vault = vaultCashApp()
            val launcher = launched(activity)
            // The client secret and the publishable key reach the launcher intent unchanged, as
            // separate extras.
            assertEquals("seti_1Abc_secret_Xyz", launcher.getStringExtra("setup_intent_client_secret"))
            assertEquals("pk_test_51Hx", launcher.getStringExtra("publishable_key"))
            answer(activity, launcher, Activity.RESULT_OK, Intent().putExtra("outcome", "succeeded"))
            result = vault.result()
        }
        // The setup intent id is the part of the secret before "_secret_" ("seti_1Abc_secret_Xyz"
        // gives "seti_1Abc"). A pk_test key gives isLiveMode = false.
        assertEquals(PaymentIntent("seti_1Abc", isLiveMode = false), result.details)
        assertEquals(listOf("gp_tokenize_cash_app_pay_start", "gp_tokenize_cash_app_pay_finish"), events.map { it.name })

        // A pk_live key gives isLiveMode = true, and "seti_9Z_secret_Q" gives the id "seti_9Z".
        val live = vaultCashApp(key = "pk_live_51Hx", secret = "seti_9Z_secret_Q")
        answer(activity, launched(activity), Activity.RESULT_OK, Intent().putExtra("outcome", "succeeded"))
        assertEquals(PaymentIntent("seti_9Z", isLiveMode = true), live.result().details)
    }

    @Test
    fun cashAppFailuresAndTheInstalledCheck() {
        val missing = trackedEvents {
            // Cash App is not installed yet, so the flow fails with the not-installed cause before
            // any screen is answered.
            val error = assertThrows(PaymentsManagerException::class.java) { vaultCashApp().result() }
            assertTrue(error.cause is ClientAppNotInstalledException)
        }
        // The last tracked event marks the store redirect as its reason, and the started store
        // page targets com.squareup.cash.
        assertEquals("store_redirect", missing.last().properties["param_reason"])
        assertEquals("com.squareup.cash", shadowOf(activity).nextStartedActivity.data!!.getQueryParameter("id"))

        installApp(activity, "com.squareup.cash")
        val canceled = vaultCashApp()
        // RESULT_CANCELED with no data counts as a user cancel.
        answer(activity, launched(activity), Activity.RESULT_CANCELED)
        assertTrue(assertThrows(PaymentsManagerException::class.java) { canceled.result() }.cause is UserCanceledException)

        val declined = vaultCashApp()
        // An outcome of "failed" turns the error extra into the exception's message, with no
        // wrapping.
        answer(activity, launched(activity), Activity.RESULT_OK, Intent().putExtra("outcome", "failed").putExtra("error", "Payment declined"))
        assertEquals("Payment declined", assertThrows(PaymentsManagerException::class.java) { declined.result() }.message)

        // The app is installed here, yet a secret with a pi_ prefix and a key with an sk_ prefix
        // are each rejected with IllegalArgumentException, and no screen is answered.
        val badSecret = assertThrows(PaymentsManagerException::class.java) { vaultCashApp(secret = "pi_123").result() }
        assertTrue(badSecret.cause is IllegalArgumentException)
        val secretKey = assertThrows(PaymentsManagerException::class.java) { vaultCashApp(key = "sk_test_1").result() }
        assertTrue(secretKey.cause is IllegalArgumentException)
    }
}
