/*
 * Drives the app's Forage payment layer against the SDK's PAN, PIN and payment-sheet elements and
 * a ledger, under Robolectric. setUp configures the merchant through ForageConfigurator and hands
 * the client's configuration to the elements. tokenize types a card number and returns the new
 * payment method's ref. The balance, capture and deferral actions then use that ref with a typed
 * PIN. The tests check the returned values, how SDK errors become the app's ForageException types
 * with their codes, and that cancelling a call ends the coroutine rather than yielding a failed
 * Result.
 */
package app.forage.payment

import android.app.Application
import android.widget.EditText
import android.view.ViewGroup
import app.forage.config.ForageConfig
import com.joinforage.forage.android.core.services.ForageConfig as SdkForageConfig
import com.joinforage.forage.android.ecom.ui.element.ForagePANEditText
import com.joinforage.forage.android.ecom.ui.element.ForagePINEditText
import com.joinforage.forage.android.ecom.ui.element.ForagePaymentSheet
import com.mirobex.features.forage.domain.ForageException
import com.mirobex.features.forage.domain.InsufficientFundsException
import forage.ForageFactory
import forageserver.ForageLedger
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ForageRepositoryTest {
    private val context = RuntimeEnvironment.getApplication()
    private val factory = ForageFactory()
    private val client = factory.createClient(factory.createSdk())
    /**
     * Unique to each test instance, so ledger payments created under it do not meet those of
     * another test.
     */
    private val merchant = "merchant-" + System.nanoTime()

    private val pan = ForagePANEditText(context, null, 0)
    private val pin = ForagePINEditText(context, null, 0)

    /** Sets the merchant up the way ForageModule.setup does and hands the config to the elements as the views do. */
    private fun setUp(sessionToken: String = "session-token") = runBlocking {
        ForageConfigurator(client).configure(ForageConfig(merchant, sessionToken))
        // The configuration flow holds null until a configuration is set, so the !! holds only
        // because configure ran just before.
        val config = client.getConfigurationFlow().first()!!
        pan.setForageConfig(config)
        pin.setForageConfig(config)
    }

    private fun ViewGroup.type(text: String): Unit =
        getChildAt(0).let { if (it is EditText) it.setText(text) else (it as ViewGroup).type(text) }

    /**
     * Needs setUp first; the default number is the one tokenizesTheEbtCardNumber checks.
     */
    private fun tokenize(number: String = "5077031234567890"): String = runBlocking {
        pan.type(number)
        ForagePanUseCase(client).tokenizePan(pan, "customer-1").getOrThrow().ref
    }

    @Test
    fun tokenizesTheEbtCardNumber() = runBlocking {
        setUp()
        pan.type("5077031234567890")
        val method = ForagePanUseCase(client).tokenizePan(pan, "customer-1").getOrThrow()

        assertEquals("ebt", method.type)
        assertEquals("7890", method.card!!.last4)
        assertEquals("customer-1", method.customerId)
        assertTrue(method.card!!.token.startsWith("tok_"))
    }

    @Test
    fun pinChecksBalanceCapturesAndDefersCapture() = runBlocking {
        setUp()
        val methodRef = tokenize()
        pin.type("1234")

        val balance = CheckBalanceAction(client).await(pin, methodRef).getOrThrow()
        // The snap and cash balances as strings, paired so both are compared in one assert.
        assertEquals("789.00" to "345.60", balance.snap to balance.cash)

        val paymentRef = ForageLedger.createPayment(merchant, methodRef, "12.50", "ebt_snap")
        val payment = CapturePaymentAction(client).await(pin, paymentRef).getOrThrow()
        assertEquals("succeeded", payment.status)
        assertEquals(12.5f, payment.amount)
        // 789.00 snap minus the 12.50 captured leaves 776.50 on the receipt.
        assertEquals("776.50", payment.receipt!!.balance.snap)

        val deferredRef = ForageLedger.createPayment(merchant, methodRef, "3.00", "ebt_cash")
        assertTrue(DeferPaymentCaptureAction(client).await(pin, deferredRef).isSuccess)
        // Deferring capture of a 3.00 cash payment leaves the cash balance unchanged at 345.60.
        assertEquals("345.60", CheckBalanceAction(client).await(pin, methodRef).getOrThrow().cash)
    }

    @Test
    fun configurationFlowHoldsTheLastUpdate() = runBlocking {
        // There is no setUp here, so the client's flow still holds its starting null.
        assertNull(client.getConfigurationFlow().first())
        client.updateConfiguration(SdkForageConfig("first", "token-1"))
        client.updateConfiguration(SdkForageConfig("second", "token-2"))
        assertEquals(SdkForageConfig("second", "token-2"), client.getConfigurationFlow().first())
    }

    @Test
    fun forageErrorsBecomeTheAppsExceptions() = runBlocking {
        // Runs before setUp, so the elements have no configuration yet.
        val unconfigured = ForagePanUseCase(client).tokenizePan(pan, "customer-1").exceptionOrNull() as ForageException
        assertEquals("missing_forage_config", unconfigured.code)

        setUp()
        // Twelve digits, shorter than the sixteen-digit numbers that tokenize.
        pan.type("507703123456")
        val incomplete = ForagePanUseCase(client).tokenizePan(pan, "customer-1").exceptionOrNull() as ForageException
        assertEquals("invalid_card_number", incomplete.code)

        val methodRef = tokenize("5077030000001000")
        pin.type("1234")
        val tooMuch = ForageLedger.createPayment(merchant, methodRef, "100.01", "ebt_snap")
        val insufficient = CapturePaymentAction(client).await(pin, tooMuch).exceptionOrNull() as InsufficientFundsException
        assertEquals("ebt_error_51", insufficient.code)
        // The ledger reports 100.00 snap for this card, so 100.01 is one cent over and comes back
        // as InsufficientFundsException with the balance in its details.
        assertEquals("100.00", insufficient.errorDetails!!.snapBalance)

        val unknown = CheckBalanceAction(client).await(pin, "no-such-ref").exceptionOrNull() as ForageException
        assertEquals("not_found", unknown.code)
    }

    @Test
    fun cancellationIsNotTurnedIntoAFailedResult() = runBlocking {
        setUp()
        pan.type("5077031234567890")
        var outcome: Result<*>? = null
        // UNDISPATCHED runs tokenizePan up to its first suspension before cancel; outcome staying
        // null shows the call threw on cancellation instead of returning Result.failure.
        val call = launch(start = CoroutineStart.UNDISPATCHED) { outcome = client.tokenizePan(pan, "customer-1") }
        call.cancel()
        call.join()

        assertTrue(call.isCancelled)
        assertNull(outcome)
    }

    @Test
    fun paymentSheetTokenizesTheHsaFsaCardAndRejectsABadNumber() = runBlocking {
        setUp()
        val sheet = ForagePaymentSheet(context)
        sheet.setForageConfig(client.getConfigurationFlow().first()!!)
        sheet.cardholderNameField.type("Ada Lovelace")
        sheet.cardNumberField.type("4242 4242 4242 4242")
        sheet.expirationField.type("12/99")
        sheet.securityCodeField.type("123")
        sheet.zipCodeField.type("94107")

        val method = ForagePaymentSheetUseCase(client).tokenizePaymentSheet(sheet, "customer-1").getOrThrow()
        assertEquals("visa", method.card!!.brand)
        assertEquals("4242", method.card!!.last4)
        // The typed two-digit year 99 comes back as 2099.
        assertEquals(12 to 2099, method.card!!.expMonth to method.card!!.expYear)

        // Retyping replaces the number; only the last digit differs, and tokenization now fails
        // with invalid_input_data.
        sheet.cardNumberField.type("4242 4242 4242 4241")
        val rejected = ForagePaymentSheetUseCase(client).tokenizePaymentSheet(sheet, "customer-1").exceptionOrNull() as ForageException
        assertEquals("invalid_input_data", rejected.code)
    }
}
