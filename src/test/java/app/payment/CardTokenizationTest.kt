/*
 * Tokenizes cards and standalone CVVs through the session and checks the tokens, the gateway's
 * field errors and the tracked events. Each tokenize call builds a method with createCardMethod or
 * tokenizeCvv and then runs submitPayment, with start { }.result() surfacing its failure as a
 * thrown PaymentsManagerException. trackedEvents captures the events of one block, relying on the
 * TrackerIsolation rule to start from an empty, publisher-less tracker. Error codes differ by
 * cause: 0 for a card the gateway rejects, 20 for a client token that cannot be read.
 */
package app.payment

import android.app.Application
import app.payment.PaymentTestSupport.activity
import app.payment.PaymentTestSupport.clientToken
import app.payment.PaymentTestSupport.result
import app.payment.PaymentTestSupport.start
import app.payment.PaymentTestSupport.trackedEvents
import com.braintreepayments.api.Card
import com.braintreepayments.api.ErrorWithResponse
import com.mirobex.features.payments.domain.exceptions.PaymentsManagerException
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import payments.model.ValueHolder
import payments.model.toCvv

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CardTokenizationTest {
    @get:Rule
    val tracker = PaymentTestSupport.TrackerIsolation()

    private val session = PaymentsManagerProvider().create(activity())
    private val token = ValueHolder(clientToken())

    /**
     * Defaults make a card that passes every field check, so each case below changes only the
     * field under test.
     */
    private fun card(number: String, month: String = "12", year: String = "2035", cvv: String? = "123") = Card().apply {
        this.number = number
        expirationMonth = month
        expirationYear = year
        this.cvv = cvv
    }

    /**
     * Builds the card method and submits it in one coroutine, returning the PaymentResult or
     * rethrowing its failure.
     */
    private fun tokenize(card: Card) = start { session.submitPayment(session.createCardMethod(token, card)) }.result()

    @Test
    fun cardTokenizesThroughTheGatewayWithDeviceData() {
        lateinit var result: PaymentResult
        // Only the first tokenization is inside the capture, so the events checked below come from
        // it alone.
        val events = trackedEvents { result = tokenize(card("4111111111111111")) }

        assertTrue(result.details.value.startsWith("tokencc_"))
        // The same number tokenizes to equal details and a different number to different details.
        assertEquals(result.details, tokenize(card("4111111111111111")).details)
        assertNotEquals(result.details, tokenize(card("5555555555554444")).details)
        assertEquals("merchant_7", JSONObject(result.deviceData.value).getString("fraud_merchant_id"))
        assertEquals(listOf("gp_tokenize_card_start", "gp_tokenize_card_finish"), events.map { it.name })
    }

    @Test
    fun invalidCardsFailWithTheFieldsTheGatewayRejects() {
        fun rejected(card: Card): List<String> {
            val error = assertThrows(PaymentsManagerException::class.java) { tokenize(card) }
            // Each field error reads "field: message", and keeping the text before the colon
            // leaves just the field name for comparison.
            return (error.cause as ErrorWithResponse).fieldErrors.map { it.substringBefore(':') }
        }

        assertEquals(listOf("number"), rejected(card("4111111111111112")))
        // A number two digits short fails on the number field, like the one above that differs
        // only in its last digit.
        assertEquals(listOf("number"), rejected(card("41111111111111")))
        // Month 01 of year 2020 is in the past and is reported against expirationYear, while month
        // 13 is reported against expirationMonth.
        assertEquals(listOf("expirationYear"), rejected(card("4111111111111111", month = "01", year = "2020")))
        assertEquals(listOf("expirationMonth"), rejected(card("4111111111111111", month = "13")))
        // For this 15-digit number a three-digit CVV is rejected and a four-digit one accepted.
        assertEquals(listOf("cvv"), rejected(card("378282246310005", cvv = "123")))
        assertTrue(tokenize(card("378282246310005", cvv = "1234")).details.value.startsWith("tokencc_"))
        // A two-digit year and a missing CVV are both accepted.
        assertTrue(tokenize(card("4111111111111111", year = "35", cvv = null)).details.value.startsWith("tokencc_"))

        val events = trackedEvents { runCatching { tokenize(card("4111111111111112")) } }
        assertEquals(listOf("gp_tokenize_card_start", "gp_tokenize_card_failed"), events.map { it.name })
        // Code 0 marks a gateway validation failure; compare code 20 for an unreadable token at
        // the end of this class.
        assertEquals(0, events[1].properties["param_error_code"])
        assertEquals("Credit card is invalid", events[1].properties["param_error_braintree"])
    }

    @Test
    fun cvvTokenizesAloneAndMustBeThreeOrFourDigits() {
        // Tokenizes the CVV alone, without a card, through the same submitPayment path.
        fun tokenizeCvv(cvv: String) = start { session.submitPayment(session.tokenizeCvv(token, cvv.toCvv())) }.result()

        lateinit var result: PaymentResult
        val events = trackedEvents { result = tokenizeCvv("123") }

        assertTrue(result.details.value.startsWith("tokencvv_"))
        assertNotEquals(result.details, tokenizeCvv("4321").details)
        assertEquals(listOf("gp_tokenize_cvv_start", "gp_tokenize_cvv_finish"), events.map { it.name })
        // Two digits, or three characters with a letter among them, are both refused.
        assertThrows(PaymentsManagerException::class.java) { tokenizeCvv("12") }
        assertThrows(PaymentsManagerException::class.java) { tokenizeCvv("12a") }
    }

    @Test
    fun anUnreadableClientTokenFailsAsAnInitError() {
        // A separate session, so the unreadable token is never combined with the shared valid one.
        val badSession = PaymentsManagerProvider().create(activity())
        val events = trackedEvents {
            val error = assertThrows(PaymentsManagerException::class.java) {
                start { badSession.submitPayment(badSession.createCardMethod(ValueHolder("not-a-token"), card("4111111111111111"))) }.result()
            }
            // Compared by simple name, so only the cause's class name is checked.
            assertEquals("AuthorizationException", error.cause!!.javaClass.simpleName)
        }
        // The last tracked event carries error code 20, which sets a token that cannot be read
        // apart from a rejected card's code 0.
        assertEquals(20, events.last().properties["param_error_code"])
    }
}
