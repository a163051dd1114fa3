/*
 * Covers Google Pay payments and 3-D Secure verification, each driven through the activity-result
 * path. A flow is started with start { } and suspends while its sheet or challenge is launched.
 * The test reads the launched intent, answers it with answer(), and then collects the result.
 * Google Pay card payments get a 3-D Secure follow-up when requested, unless the card is
 * network-tokenized. Failures are split by cause: cancels and issuer failures arrive as
 * ThreeDSecureError, while a token with 3-D Secure disabled gives ThreeDSecureFailure caused by
 * ConfigurationException.
 */
package app.payment

import android.app.Activity
import android.app.Application
import android.content.Intent
import app.payment.PaymentTestSupport.activity
import app.payment.PaymentTestSupport.answer
import app.payment.PaymentTestSupport.clientToken
import app.payment.PaymentTestSupport.launched
import app.payment.PaymentTestSupport.paymentData
import app.payment.PaymentTestSupport.result
import app.payment.PaymentTestSupport.start
import app.payment.PaymentTestSupport.trackedEvents
import com.braintreepayments.api.ConfigurationException
import com.braintreepayments.api.ThreeDSecureRequest
import com.braintreepayments.api.UserCanceledException
import com.mirobex.features.payments.domain.exceptions.PaymentsManagerException
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import payments.model.GooglePayOptions
import payments.model.PriceStatus
import payments.model.ValueHolder
import payments.model.formatTransactionTotal
import payments.model.toCurrency
import payments.model.toMerchant
import payments.model.toNonce
import threedsecure.ThreeDSecureError
import threedsecure.ThreeDSecureFailure

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GooglePayThreeDSecureTest {
    @get:Rule
    val tracker = PaymentTestSupport.TrackerIsolation()

    private val activity = activity()
    private val session = PaymentsManagerProvider().create(activity)
    private val token = ValueHolder(clientToken())

    /**
     * Because start uses Dispatchers.Unconfined, the block runs on the calling thread up to its
     * first suspension, so the returned Deferred is still pending while the launched sheet waits
     * to be answered.
     */
    private fun payWithGooglePay(threeDs: Boolean) = start {
        val details = session.createPaymentMethod(
            paymentMethod = PaymentMethod.GooglePay,
            merchantId = "BCR2DN4T".toMerchant(),
            braintreeClientToken = token,
            total = formatTransactionTotal(25.5),
            currencyCode = "USD".toCurrency(),
            threeDsRequested = threeDs,
            googlePayOptions = GooglePayOptions(isEnabled = true, priceStatus = PriceStatus.Full),
        )
        session.submitPayment(details)
    }

    @Test
    fun googlePayCardGetsThreeDSecureFollowUp() {
        lateinit var result: PaymentResult
        val events = trackedEvents {
            val payment = payWithGooglePay(threeDs = true)
            val sheet = launched(activity)
            val request = JSONObject(sheet.getStringExtra("paymentDataRequest")!!)
            // The request carries 25.5 formatted as "25.50", PriceStatus.Full as "FINAL", and the
            // merchant id given to createPaymentMethod.
            assertEquals("25.50", request.getJSONObject("transactionInfo").getString("totalPrice"))
            assertEquals("FINAL", request.getJSONObject("transactionInfo").getString("totalPriceStatus"))
            assertEquals("BCR2DN4T", request.getJSONObject("merchantInfo").getString("merchantId"))
            val parameters = request.getJSONArray("allowedPaymentMethods").getJSONObject(0).getJSONObject("parameters")
            // FULL is the billing address format asked of the first allowed payment method.
            assertEquals("FULL", parameters.getJSONObject("billingAddressParameters").getString("format"))

            // A card that is not network-tokenized, so 3-D Secure runs after the sheet's answer.
            answer(activity, sheet, Activity.RESULT_OK, paymentData(networkTokenized = false))
            result = payment.result()
        }

        // The tokencc_3ds_ prefix shows the Google Pay token went through 3-D Secure, and the four
        // events come in that order: Google Pay start and finish, then 3-D Secure start and
        // finish.
        assertTrue(result.details.value.startsWith("tokencc_3ds_"))
        assertEquals(
            listOf("gp_tokenize_google_pay_start", "gp_tokenize_google_pay_finish", "gp_tokenize_3ds_start", "gp_tokenize_3ds_finish"),
            events.map { it.name },
        )
        // The first event's amount matches the request's formatted total.
        assertEquals("25.50", events[0].properties["param_amount"])
    }

    @Test
    fun threeDSecureIsSkippedForDeviceTokensAndWhenNotRequested() {
        val tokenized = payWithGooglePay(threeDs = true)
        // A network-tokenized card skips 3-D Secure even though it was requested, giving a
        // tokengp_ token that keeps the sheet's billing postal code.
        answer(activity, launched(activity), Activity.RESULT_OK, paymentData(networkTokenized = true))
        val direct = tokenized.result()
        assertTrue(direct.details.value.startsWith("tokengp_"))
        assertEquals("94107", direct.details.billingAddress!!.postalCode)

        val notRequested = payWithGooglePay(threeDs = false)
        answer(activity, launched(activity), Activity.RESULT_OK, paymentData(networkTokenized = false))
        // With 3-D Secure not requested, even a card that is not network-tokenized stays a plain
        // tokengp_ token.
        assertTrue(notRequested.result().details.value.startsWith("tokengp_"))
    }

    @Test
    fun canceledGooglePaySheetIsACancel() {
        val events = trackedEvents {
            val payment = payWithGooglePay(threeDs = true)
            // Cancelling the sheet surfaces as UserCanceledException inside
            // PaymentsManagerException, and the last event is the Google Pay cancel.
            answer(activity, launched(activity), Activity.RESULT_CANCELED)
            val error = assertThrows(PaymentsManagerException::class.java) { payment.result() }
            assertTrue(error.cause is UserCanceledException)
        }
        assertEquals("gp_tokenize_google_pay_canceled", events.last().name)
    }

    /**
     * Verifies the fixed nonce "tokencc_original" for 40.00. The optional session and token
     * arguments let a caller swap in a token that has 3-D Secure disabled.
     */
    private fun secureNonce(challenge: Boolean, tokenSession: Session = session, clientToken: ValueHolder = token) = start {
        val request = ThreeDSecureRequest().apply {
            setAmount("40.00")
            isChallengeRequested = challenge
        }
        tokenSession.submitPayment(
            tokenSession.createThreeDSecureMethod("tokencc_original".toNonce(), clientToken, PaymentMethod.CreditCard, request),
        )
    }

    @Test
    fun challengedThreeDSecureCompletesThroughTheIssuersResult() {
        val payment = secureNonce(challenge = true)
        val challenge = launched(activity)
        // The nonce being verified is passed to the challenge screen as an intent extra.
        assertEquals("tokencc_original", challenge.getStringExtra("com.braintreepayments.api.EXTRA_NONCE"))
        answer(activity, challenge, Activity.RESULT_OK, Intent().putExtra("actionCode", "SUCCESS"))
        val challenged = payment.result().details

        // The frictionless run launches nothing. Since launched() already took the challenge
        // intent, the queue is empty afterwards.
        val frictionless = secureNonce(challenge = false).result().details
        assertNull(shadowOf(activity).nextStartedActivityForResult)
        assertTrue(challenged.value.startsWith("tokencc_3ds_"))
        // The challenged and frictionless runs give different tokens.
        assertTrue(challenged != frictionless)
    }

    @Test
    fun threeDSecureFailuresTellAttemptedFromNotPossible() {
        val events = trackedEvents {
            // Cancelling the challenge counts as an attempted check: ThreeDSecureError wraps
            // UserCanceledException, and the failed event's reason is authentication_failed.
            val canceled = secureNonce(challenge = true)
            answer(activity, launched(activity), Activity.RESULT_CANCELED)
            val error = assertThrows(PaymentsManagerException::class.java) { canceled.result() }
            assertTrue(error.cause is ThreeDSecureError)
            assertTrue(error.cause!!.cause is UserCanceledException)
        }
        assertEquals("gp_tokenize_3ds_failed", events.last().name)
        assertEquals("authentication_failed", events.last().properties["param_reason"])

        val failed = secureNonce(challenge = true)
        // An issuer answering FAILURE also ends in ThreeDSecureError.
        answer(activity, launched(activity), Activity.RESULT_OK, Intent().putExtra("actionCode", "FAILURE"))
        assertTrue(assertThrows(PaymentsManagerException::class.java) { failed.result() }.cause is ThreeDSecureError)

        // A token with 3-D Secure disabled makes the check impossible. This gives
        // ThreeDSecureFailure caused by ConfigurationException, not ThreeDSecureError.
        val disabledToken = ValueHolder(clientToken(threeDSecure = false))
        val disabled = assertThrows(PaymentsManagerException::class.java) {
            secureNonce(challenge = false, clientToken = disabledToken).result()
        }
        assertTrue(disabled.cause is ThreeDSecureFailure)
        assertTrue(disabled.cause!!.cause is ConfigurationException)
    }
}
