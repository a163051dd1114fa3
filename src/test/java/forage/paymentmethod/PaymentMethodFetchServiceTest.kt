/*
 * Checks PaymentMethodFetchService and the two fetch error strategies against a ForageEngine. A
 * card is first tokenized through a PAN view to get a real payment-method ref, which the service
 * must then fetch. An unknown ref, or a ref asked for under another customer, fails with
 * FailedToFetchPaymentMethodException. Each strategy handles its own exception type by closing,
 * logging once and returning a failure, and passes any other exception to the base strategy, which
 * here only records it.
 */
package forage.paymentmethod

import android.app.Application
import android.widget.EditText
import app.errorhandling.ErrorStrategy
import app.errorhandling.PaymentFetchErrorStrategy
import app.errorhandling.PaymentMethodFetchErrorStrategy
import com.joinforage.forage.android.core.services.ForageConfig
import com.joinforage.forage.android.core.services.forageapi.payment.PaymentService
import com.joinforage.forage.android.core.services.forageapi.paymentmethod.FetchPaymentMethodService.FailedToFetchPaymentMethodException
import com.joinforage.forage.android.ecom.ui.element.ForagePANEditText
import engine.ForageEngine
import forage.ForageFactory
import java.io.IOException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import params.PaymentMethodRequest
import results.PaymentMethodResult
import telemetry.EventLogger
import telemetry.MetricAttributes

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PaymentMethodFetchServiceTest {
    /**
     * System.nanoTime makes the merchant id differ from one test instance to the next.
     */
    private val config = ForageConfig("merchant-" + System.nanoTime(), "session-token")
    private val service = PaymentMethodFetchService(config, "trace-1", ForageEngine())

    private val logged = mutableListOf<Pair<String, Throwable?>>()
    /**
     * Keeps each plain log message with its throwable; the attributes overload is ignored.
     */
    private val logger = object : EventLogger {
        override fun log(msg: String, throwable: Throwable?) {
            logged += msg to throwable
        }

        override fun log(msg: String, attributes: MetricAttributes) = Unit
    }
    private val handedOn = mutableListOf<Throwable>()
    /**
     * Records what it is handed and succeeds, so handedOn shows which exceptions a strategy passed
     * on.
     */
    private val base = object : ErrorStrategy {
        override suspend fun handleError(exception: Throwable, errorClose: () -> Unit): Result<Unit> {
            handedOn += exception
            return Result.success(Unit)
        }
    }

    /** Tokenizes an EBT card for customer-1 through the client, as the PAN view does. */
    private fun tokenizedRef(): String = runBlocking {
        val factory = ForageFactory()
        val pan = ForagePANEditText(RuntimeEnvironment.getApplication(), null, 0)
        // The config is set on the view before the number is typed into its first child, the text
        // field.
        pan.setForageConfig(config)
        (pan.getChildAt(0) as EditText).setText("5077031234567890")
        factory.createClient(factory.createSdk()).tokenizePan(pan, "customer-1").getOrThrow().ref
    }

    @Test
    fun fetchesThePaymentMethodByRef() = runBlocking {
        val ref = tokenizedRef()
        assertEquals(PaymentMethodResult(ref), service.fetchPaymentMethod(PaymentMethodRequest(ref)))
        // The details call, made for the customer the card was tokenized for, returns the same
        // result.
        assertEquals(PaymentMethodResult(ref), service.fetchPaymentMethodDetails(ref, "customer-1", true))
    }

    @Test
    fun missingPaymentMethodFailsAndItsStrategyClosesLogsAndFails() = runBlocking {
        val ref = tokenizedRef()
        // A valid ref asked for under another customer fails too, and the exception carries that
        // ref.
        val failures = listOf(
            runCatching { service.fetchPaymentMethod(PaymentMethodRequest("no-such-ref")) },
            runCatching { service.fetchPaymentMethodDetails(ref, "another-customer", false) },
        ).map { it.exceptionOrNull() as FailedToFetchPaymentMethodException }
        assertEquals(listOf("no-such-ref", ref), failures.map { it.paymentMethodRef })

        var closed = 0
        // The close callback counts its calls, so exactly one close is expected.
        val result = PaymentMethodFetchErrorStrategy(logger, base).handleError(failures[0]) { closed++ }

        assertEquals(1, closed)
        assertEquals("Failed to fetch PaymentMethod no-such-ref", result.exceptionOrNull()!!.message)
        // The logged message is the failure text after the end-of-submission marker and a blank
        // line. The throwable logged is the exception's cause, not the exception itself.
        assertEquals("[END] Submission failed.\n\nFailed to fetch PaymentMethod no-such-ref", logged.single().first)
        assertSame(failures[0].cause, logged.single().second)
        // The handled exception is not passed to the base strategy.
        assertTrue(handedOn.isEmpty())
    }

    @Test
    fun eachStrategyHandsOtherExceptionsToTheBase() = runBlocking {
        val paymentFailure = PaymentService.FailedToFetchPaymentException("pay-1", IOException("timeout"))
        var closed = 0
        val payment = PaymentFetchErrorStrategy(logger, base).handleError(paymentFailure) { closed++ }
        assertEquals("Failed to fetch Payment pay-1", payment.exceptionOrNull()!!.message)

        val methodFailure = FailedToFetchPaymentMethodException("pm-1", IOException("timeout"))
        // Each strategy passes the other strategy's exception type to the base, returns the base's
        // success and does not close.
        assertTrue(PaymentFetchErrorStrategy(logger, base).handleError(methodFailure) { closed++ }.isSuccess)
        assertTrue(PaymentMethodFetchErrorStrategy(logger, base).handleError(paymentFailure) { closed++ }.isSuccess)

        // Only the payment strategy's own failure triggered a close.
        assertEquals(1, closed)
        assertEquals(listOf<Throwable>(methodFailure, paymentFailure), handedOn)
    }
}
