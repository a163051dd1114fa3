/*
 * Exercises the Forage modules and native views as the JS side reaches them through a ModuleHost.
 * ForageModule.setup configures the client. The PAN input tokenizes, and the PIN input checks
 * balance, captures and defers. The HSA/FSA payment sheet tokenizes a card. Before each test the
 * component holders get injectors that all wrap one ForageRepositoryImpl, so every module and view
 * shares that client and its configuration. The four modules are then registered, and setup runs
 * with session-1. Results come back as CallResult values: some failures resolve with a code field,
 * others reject. The holders are singletons, so after each test they are emptied and the host
 * destroyed.
 */
package app.forage.payment2

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.widget.EditText
import app.forage.payment.CapturePaymentAction
import app.forage.payment.CheckBalanceAction
import app.forage.payment.DeferPaymentCaptureAction
import app.forage.payment.ForagePanUseCase
import app.forage.payment.ForagePaymentSheetUseCase
import app.forage.payment.ForageRepositoryImpl
import app.forage.payment.ForageConfigurator
import com.joinforage.forage.android.ecom.services.ForageSDK
import com.mirobex.reactnative.forage.ForagePanView
import com.mirobex.reactnative.forage.ForagePaymentHSAFSASheet
import com.mirobex.reactnative.forage.ForagePinView
import com.main.mirobex.R
import forageserver.ForageLedger
import kotlinx.coroutines.flow.StateFlow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import reacthost.CallResult
import reacthost.ModuleHost

/** Forage through the JS side: setup, the PAN and PIN inputs, the HSA/FSA payment sheet. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ForageModulesTest {
    /**
     * The one client every injector below hands out, so a setup call reaches the same
     * configuration the views read.
     */
    private val client = ForageRepositoryImpl(ForageSDK())
    /**
     * Created in fillHolders, only after the holders are filled.
     */
    private lateinit var host: ModuleHost
    private val merchant = "merchant-${System.nanoTime()}"

    @Before
    fun fillHolders() {
        // As the start fills them from the graph.
        ForagePaymentHostComponentHolder.INSTANCE.setComponent {
            // The payment host gets a ForageConfigurator over the shared client, so setup
            // configures that client, as setupConfiguresTheClient checks.
            ForagePaymentHostMembersInjector.injectConfigureForage(it, ForageConfigurator(client))
        }
        ForagePanViewComponentHolder.INSTANCE.setComponent(object : ForagePanViewComponent {
            // register gives the view the client; inject gives the PAN module a tokenizer over the
            // same client.
            override fun register(view: ForagePanView) = ForagePanViewMembersInjector.injectForageRepository(view, client)
            override fun inject(module: ForagePanViewModule) =
                ForagePanHostMembersInjector.injectTokenizer(module, ForagePanUseCase(client))
        })
        ForagePinViewComponentHolder.INSTANCE.setComponent(object : ForagePinViewComponent {
            override fun register(view: ForagePinView) = ForagePinViewMembersInjector.injectForageRepository(view, client)
            override fun bind(module: ForagePinModule) {
                // Each PIN action wraps the same client, so checkBalance, capturePayment and
                // deferPaymentCapture share one configuration.
                ForagePinHostMembersInjector.injectCheckBalance(module, CheckBalanceAction(client))
                ForagePinHostMembersInjector.injectCapturePayment(module, CapturePaymentAction(client))
                ForagePinHostMembersInjector.injectDeferPaymentCapture(module, DeferPaymentCaptureAction(client))
            }
        })
        ForagePaymentHSAFSASheetComponentHolder.INSTANCE.setComponent(object : ForagePaymentHSAFSASheetComponent {
            override fun inject(sheet: ForagePaymentHSAFSASheet) = ForagePaymentHSAFSASheetInjector.injectForageRepository(sheet, client)
            override fun inject(module: ForagePaymentSheetModule) =
                ForagePaymentSheetMembersInjector.injectPaymentSheetHost(module, ForagePaymentSheetUseCase(client))
        })
        // The second argument drains the main looper whenever the host invokes it.
        host = ModuleHost(RuntimeEnvironment.getApplication(), { shadowOf(Looper.getMainLooper()).idle() })
        listOf(ForageSetupModule(), ForagePanViewModule(), ForagePinModule(), ForagePaymentSheetModule()).forEach { host.register(it) }
        // Every test therefore starts configured for merchant with session-1; the resolved value
        // is an empty map.
        assertEquals(CallResult.Resolved(emptyMap<String, Any?>()), setup("session-1"))
    }

    @After
    fun emptyHolders() {
        // The holders are singletons and would otherwise carry this test's components into the
        // next.
        host.destroy()
        ForagePaymentHostComponentHolder.INSTANCE.setComponent(null)
        ForagePanViewComponentHolder.INSTANCE.setComponent(null)
        ForagePinViewComponentHolder.INSTANCE.setComponent(null)
        ForagePaymentHSAFSASheetComponentHolder.INSTANCE.setComponent(null)
    }

    private fun setup(token: String) = host.call("ForageModule", "setup", listOf(mapOf("merchantID" to merchant, "sessionToken" to token)))

    private fun type(tag: Int, text: String, id: Int? = null) {
        val view = host.findView(tag)!!
        (if (id == null) ForageHelpers.findInputView(view)!! else view.findViewById<EditText>(id)!!).setText(text)
        // Idles the main looper so work posted by the text change, such as the sheet's onState
        // events, runs before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The sheet takes the config once attached to a window, as on screen. */
    private fun attachedSheet(props: Map<String, Any?> = emptyMap()): Int =
        host.createView("RCTForagePaymentSheetView", props).also {
            // Sets the sheet as a new activity's content; the idle then lets attach-time work run
            // before the tag is returned.
            Robolectric.buildActivity(Activity::class.java).setup().get().setContentView(host.findView(it))
            shadowOf(Looper.getMainLooper()).idle()
        }

    /**
     * Throws ClassCastException on a Rejected result or a non-map value, so only resolved map
     * results pass.
     */
    private fun value(result: CallResult): Map<*, *> = (result as CallResult.Resolved).value as Map<*, *>

    private fun tokenizePan(number: String): Map<*, *> {
        val tag = host.createView("RCTForagePanInputText", mapOf("placeholder" to "EBT card number"))
        type(tag, number)
        val params = mapOf("merchantAccount" to merchant, "bearerToken" to "bearer", "customerId" to "customer-1")
        // Failures from this call also resolve, as a map carrying a code.
        return value(host.call("RCTForagePanInputText", "tokenizeEBTCard", listOf(tag, params)))
    }

    @Test
    fun setupConfiguresTheClient() {
        // The flow is read through StateFlow's value, without collecting.
        assertEquals(merchant, (client.getConfigurationFlow() as StateFlow).value!!.merchantId)
    }

    @Test
    fun panViewTokenizesTheCard() {
        val method = tokenizePan("5077031234567890")
        assertEquals("ebt", method["cardType"])
        assertEquals("7890", (method["card"] as Map<*, *>)["last4"])
        // An incomplete number comes back as an error value, with the SDK's code.
        assertEquals("invalid_card_number", tokenizePan("507703")["code"])
    }

    @Test
    fun pinViewChecksBalanceCapturesAndDefers() {
        val methodRef = tokenizePan("5077031234567890")["ref"] as String
        val pin = host.createView("RCTForagePinInputText", mapOf("placeholder" to "PIN"))
        // The placeholder prop becomes the input's hint.
        assertEquals("PIN", ForageHelpers.findInputView(host.findView(pin)!!)!!.hint.toString())
        type(pin, "1234")
        val account = mapOf("merchantAccount" to merchant, "bearerToken" to "bearer")
        // The balance comes back as a map under "balance", with the cash figure under "nonSnap".
        assertEquals(
            mapOf("balance" to mapOf("snap" to "789.00", "nonSnap" to "345.60")),
            value(host.call("RCTForagePinInputText", "checkBalance", listOf(pin, account + ("paymentMethodRef" to methodRef)))),
        )
        val paymentRef = ForageLedger.createPayment(merchant, methodRef, "10.00", "ebt_snap")
        // The payment ref is passed under the paymentMethodRef key, as for checkBalance.
        val captured = value(host.call("RCTForagePinInputText", "capturePayment", listOf(pin, account + ("paymentMethodRef" to paymentRef))))
        assertEquals("succeeded", captured["status"])
        // The receipt reports the 10.00 captured as snapAmount; the created key only has to be
        // present.
        assertEquals("10.00", (captured["receipt"] as Map<*, *>)["snapAmount"])
        assertTrue(captured.containsKey("created"))
        val deferred = ForageLedger.createPayment(merchant, methodRef, "1.00", "ebt_cash")
        // Deferral takes only the paymentRef and resolves.
        assertTrue(host.call("RCTForagePinInputText", "deferPaymentCapture", listOf(pin, mapOf("paymentRef" to deferred))) is CallResult.Resolved)
    }

    @Test
    fun pinFailuresRejectWithForagesCode() {
        val pin = host.createView("RCTForagePinInputText")
        type(pin, "12")
        val params = mapOf("merchantAccount" to merchant, "bearerToken" to "bearer", "paymentMethodRef" to "none")
        // A two-digit PIN rejects with code user_error.
        assertEquals("user_error", (host.call("RCTForagePinInputText", "checkBalance", listOf(pin, params)) as CallResult.Rejected).code)
        type(pin, "1234")
        // With a four-digit PIN the call rejects instead with not_found for the unknown ref
        // "none".
        assertEquals("not_found", (host.call("RCTForagePinInputText", "capturePayment", listOf(pin, params)) as CallResult.Rejected).code)
    }

    @Test
    fun requestFocusTogglesTheInputFocus() {
        val pin = host.createView("RCTForagePinInputText")
        // Each requestFocus call flips the focus: the first focuses the input, the second clears
        // it.
        host.call("RCTForagePinInputText", "requestFocus", listOf(pin))
        assertEquals(CallResult.Resolved(true), host.call("RCTForagePinInputText", "checkIsFocused", listOf(pin)))
        host.call("RCTForagePinInputText", "requestFocus", listOf(pin))
        assertEquals(CallResult.Resolved(false), host.call("RCTForagePinInputText", "checkIsFocused", listOf(pin)))
    }

    @Test
    fun paymentSheetTokenizesTheCard() {
        val sheet = attachedSheet(mapOf("cardNumberPlaceholder" to "Card number"))
        // Fields are typed by their resource ids inside the sheet.
        type(sheet, "Ada Lovelace", R.id.cardholderNameEditText)
        type(sheet, "4242424242424242", R.id.cardNumberEditText)
        type(sheet, "12/99", R.id.expirationEditText)
        type(sheet, "123", R.id.securityCodeEditText)
        type(sheet, "12345", R.id.zipCodeEditText)
        // Only a customerId is passed; the sheet took its configuration when attached, after setup
        // had run.
        val method = value(host.call("RCTForagePaymentSheetView", "tokenizeCreditDebitCard", listOf(sheet, mapOf("customerId" to "customer-1"))))
        assertEquals("visa", (method["card"] as Map<*, *>)["brand"])
        assertEquals("4242", (method["card"] as Map<*, *>)["last4"])
    }

    @Test
    fun paymentSheetFollowsTheConfigAfterReattach() {
        val sheet = host.findView(attachedSheet()) as ForagePaymentHSAFSASheet
        val parent = sheet.parent as android.view.ViewGroup
        // Detached and reattached before the new setup; the sheet must keep following
        // configuration changes afterwards.
        parent.removeView(sheet)
        parent.addView(sheet)
        setup("session-2")
        shadowOf(Looper.getMainLooper()).idle()
        // sheet.view is the wrapped element; its configuration now carries the newer session
        // token.
        assertEquals("session-2", sheet.view.forageConfig()!!.sessionToken)
    }

    @Test
    fun inputsFollowTheConfigOnlyWhileAttached() {
        val pin = host.findView(host.createView("RCTForagePinInputText")) as ForagePinView
        val pan = host.findView(host.createView("RCTForagePanInputText")) as ForagePanView
        val parent = Robolectric.buildActivity(Activity::class.java).setup().get().findViewById<android.view.ViewGroup>(android.R.id.content)!!
        // Reads each wrapped element's current session token; the !! relies on the views having a
        // configuration from creation, since setup ran in fillHolders.
        val sessions = { listOf(pin.view, pan.view).map { it.forageConfig()!!.sessionToken } }
        // Each view is attached and at once detached, so it is detached when setup runs.
        listOf(pin, pan).forEach { parent.addView(it); parent.removeView(it) }
        setup("session-2")
        shadowOf(Looper.getMainLooper()).idle()
        // Detached views keep the session they had.
        assertEquals(listOf("session-1", "session-1"), sessions())
        listOf(pin, pan).forEach { parent.addView(it) }
        shadowOf(Looper.getMainLooper()).idle()
        // Reattaching brings each view up to the latest configuration.
        assertEquals(listOf("session-2", "session-2"), sessions())
    }

    @Test
    fun paymentSheetReportsFieldErrors() {
        val sheet = attachedSheet()
        // Drains the events from creating and attaching the sheet, so only those caused by typing
        // remain.
        host.takeEvents()
        type(sheet, "4242424242424241", R.id.cardNumberEditText)
        // The last onState event carries the sheet's state after the text change.
        val state = host.takeEvents().last { it.eventName == "onState" }.body as Map<*, *>
        assertEquals(false, state["isComplete"])
        assertEquals("invalidCardNumber", (state["completionErrors"] as Map<*, *>)["cardNumber"])
        val view = host.findView(sheet) as ForagePaymentHSAFSASheet
        // The invalid field's outline switches to the error color.
        assertEquals(RuntimeEnvironment.getApplication().getColor(R.color.error), view.view.cardNumberField.boxStrokeColor())
        val result = value(host.call("RCTForagePaymentSheetView", "tokenizeCreditDebitCard", listOf(sheet, mapOf("customerId" to "c"))))
        // With the sheet invalid, tokenization resolves with invalid_input_data rather than
        // rejecting.
        assertEquals("invalid_input_data", result["code"])
    }
}
