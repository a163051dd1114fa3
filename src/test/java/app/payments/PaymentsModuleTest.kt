/*
 * Drives PaymentsModule through a ModuleHost the way the JavaScript side would. Each call sends a
 * function name and a JSON array of arguments, and it comes back as Resolved with a value or as
 * Rejected with an error code. A host callback idles the main looper and then answers at most one
 * screen started for a result, using the current answer lambda. It also records that screen in
 * launchedScreens, so tests can check both the replies and the number of screens. setUp installs
 * an AppContext that injects a real PaymentsManagerProvider, registers the module and sets the
 * activity. tearDown destroys the host and clears the holder.
 */
package app.payments

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import app.payment.PaymentTestSupport
import app.payment.PaymentTestSupport.clientToken
import app.payment.PaymentTestSupport.installApp
import app.payment.PaymentTestSupport.trackedEvents
import app.payment.PaymentsManagerProvider
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import reacthost.CallResult
import reacthost.ModuleHost

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PaymentsModuleTest {
    @get:Rule
    val tracker = PaymentTestSupport.TrackerIsolation()

    private val activity = PaymentTestSupport.activity()
    private val token = clientToken()

    /** Answers each screen a flow launches for a result, the way the user and the other app would. */
    private var answer: (Intent) -> Pair<Int, Intent?> = { error("no screen was expected: $it") }
    /**
     * This holds every answered launch intent in launch order. Tests use its size to tell whether
     * a flow showed a screen at all.
     */
    private val launchedScreens = mutableListOf<Intent>()

    /**
     * Idling the main looper first lets posted work start its screen before the pending launch is
     * read.
     */
    private val host = ModuleHost(activity.application, {
        shadowOf(Looper.getMainLooper()).idle()
        // A screen started without a result (a store page) is not answered.
        shadowOf(activity).nextStartedActivityForResult?.takeIf { it.requestCode >= 0 }?.let { launched ->
            launchedScreens += launched.intent
            // The answer lambda may run assertions on the intent, so a failed check there fails
            // the current call's test.
            val (resultCode, data) = answer(launched.intent)
            shadowOf(activity).receiveResult(launched.intent, resultCode, data)
        }
    })

    @Before
    fun setUp() {
        // The holder is set before the module is created and registered, so the module's inject
        // call gets a real PaymentsManagerProvider.
        AppContextHolder.set(object : AppContext {
            override fun inject(module: PaymentsModule) {
                module.paymentsManagerProvider = PaymentsManagerProvider()
            }

            override fun release(module: PaymentsModule) = Unit
        })
        host.register(PaymentsModule(host.reactContext))
        host.setCurrentActivity(activity)
    }

    @After
    fun tearDown() {
        host.destroy()
        // Clearing the holder keeps this test's AppContext from reaching a later test.
        AppContextHolder.set(null)
    }

    /**
     * Null arguments become the empty array "[]", and a single object becomes a one-element array.
     */
    private fun call(function: String, arguments: JSONObject?): CallResult =
        host.call("PaymentsModule", function, JSONArray().apply { arguments?.let { put(it) } }.toString())

    /**
     * The casts throw if the call was rejected instead of resolved, which fails the test on that
     * call. rejectedCode works the same way in reverse.
     */
    private fun resolved(function: String, arguments: JSONObject?): Map<*, *> =
        (call(function, arguments) as CallResult.Resolved).value as Map<*, *>

    private fun rejectedCode(function: String, arguments: JSONObject?): String =
        (call(function, arguments) as CallResult.Rejected).code

    private fun withToken(value: String = token) = JSONObject().put("braintreeClientToken", value)

    /**
     * The expiry is fixed at 12/2035 and the CVV defaults to 123, so only the number decides
     * whether tokenizing is accepted.
     */
    private fun card(number: String, cvv: String = "123") = withToken().put(
        "creditCard",
        JSONObject().put("number", number).put("cvv", cvv).put("expirationMonth", "12").put("expirationYear", "2035")
            .put("cardholderName", "Ada Lovelace")
            .put("billingAddress", JSONObject().put("line1", "1 Main St").put("adminArea2", "Springfield").put("postalCode", "94107")),
    )

    /**
     * The total is 25.5 with one item of the same amount. The Google Pay answer checks that the
     * sheet request formats it as "25.50".
     */
    private fun payment(system: String, threeDs: Boolean) = withToken()
        .put("merchantId", "BCR2DN4T")
        .put("paymentSystem", system)
        .put("threeDSecureEnabled", threeDs)
        .put(
            "paymentInfo",
            JSONObject().put("currency", "USD").put("total", 25.5).put("purchase_type", "order")
                .put("paymentItems", JSONArray().put(JSONObject().put("label", "Groceries").put("amount", 25.5)))
                .put("options", JSONObject().put("googlePay", JSONObject().put("billingAddressRequired", true).put("billingAddressFormat", "FULL"))),
        )

    /**
     * challengeRequested decides whether the issuer's challenge screen is launched. The client
     * token can be swapped to turn 3D Secure off.
     */
    private fun secureNonce(challenge: Boolean, clientToken: String = token) = withToken(clientToken)
        .put("amount", 40)
        .put("paymentMethodNonce", "tokencc_original")
        .put("email", "ada@example.com")
        .put("challengeRequested", challenge)
        .put("billingAddress", JSONObject().put("givenName", "Ada").put("surname", "Lovelace").put("postalCode", "94107"))

    @Test
    fun cardAndCvvTokenizeWithTheDeviceData() {
        lateinit var tokenized: Map<*, *>
        // Tokenizing a card records a start event and a finish event.
        val events = trackedEvents { tokenized = resolved("tokenizeCreditCard", card("4111111111111111")) }
        assertTrue((tokenized["paymentMethodNonce"] as String).startsWith("tokencc_"))
        // Device data comes back as a JSON string. The same fraud merchant id appears in every
        // device data string these tests read.
        assertEquals("merchant_7", JSONObject(tokenized["deviceData"] as String).getString("fraud_merchant_id"))
        assertEquals(listOf("gp_tokenize_card_start", "gp_tokenize_card_finish"), events.map { it.name })

        val cvv = resolved("tokenizeCvv", withToken().put("cvv", "987"))
        assertTrue((cvv["nonce"] as String).startsWith("tokencvv_"))
        val deviceData = resolved("getDeviceData", withToken())["deviceData"] as String
        assertEquals("merchant_7", JSONObject(deviceData).getString("fraud_merchant_id"))
    }

    @Test
    fun availablePaymentSystemsFollowTheClientToken() {
        installApp(activity, "com.venmo")
        // Venmo is the only entry with a real hasAppInstalled value, which is true here because
        // its package was installed. The other entries carry null.
        val systems = (call("getAvailablePaymentSystems", withToken()) as CallResult.Resolved).value as List<*>

        assertEquals(
            listOf(
                mapOf("id" to "google_pay", "paymentSystem" to "google_pay", "hasCardSetup" to true, "hasAppInstalled" to null),
                mapOf("id" to "venmo", "paymentSystem" to "venmo", "hasCardSetup" to true, "hasAppInstalled" to true),
                mapOf("id" to "paypal", "paymentSystem" to "paypal", "hasCardSetup" to true, "hasAppInstalled" to null),
                mapOf("id" to "cash_app_pay", "paymentSystem" to "cash_app_pay", "hasCardSetup" to true, "hasAppInstalled" to null),
            ),
            systems,
        )
        // With PayPal, Venmo and Google Pay turned off in the client token, only Cash App Pay is
        // still listed, so it does not depend on those flags.
        val onlyCashApp = (call("getAvailablePaymentSystems", withToken(clientToken(paypal = false, venmo = false, googlePay = false))) as CallResult.Resolved).value as List<*>
        assertEquals(listOf("cash_app_pay"), onlyCashApp.map { (it as Map<*, *>)["id"] })
        // This function takes no arguments, and the call resolves to false.
        assertEquals(CallResult.Resolved(false), call("supportsRecurringApplePay", null))
    }

    @Test
    fun googlePayPaymentGetsTheThreeDSecureFollowUp() {
        answer = { sheet ->
            val request = JSONObject(sheet.getStringExtra("paymentDataRequest")!!)
            assertEquals("25.50", request.getJSONObject("transactionInfo").getString("totalPrice"))
            assertEquals("BCR2DN4T", request.getJSONObject("merchantInfo").getString("merchantId"))
            Activity.RESULT_OK to PaymentTestSupport.paymentData(networkTokenized = false)
        }

        // With 3D Secure on, the Google Pay nonce gets a 3DS follow-up, which yields a
        // tokencc_3ds_ nonce and no billing postal code.
        val secured = resolved("createPayment", payment("google_pay", threeDs = true))
        assertEquals("google_pay", secured["paymentSystem"])
        assertTrue((secured["paymentMethodNonce"] as String).startsWith("tokencc_3ds_"))
        assertNull(secured["billingPostalCode"])

        // The same answer lambda serves this call. Without 3D Secure, the Google Pay nonce is
        // returned directly along with the postal code from the payment data.
        val direct = resolved("createPayment", payment("google_pay", threeDs = false))
        assertTrue((direct["paymentMethodNonce"] as String).startsWith("tokengp_"))
        assertEquals("94107", direct["billingPostalCode"])
        assertEquals("merchant_7", JSONObject(direct["deviceData"] as String).getString("fraud_merchant_id"))
    }

    @Test
    fun venmoPaymentGoesThroughTheVenmoApp() {
        installApp(activity, "com.venmo")
        answer = { Activity.RESULT_OK to Intent().putExtra("com.braintreepayments.api.EXTRA_PAYMENT_METHOD_NONCE", "fake-venmo-nonce-3") }

        val paid = resolved("createPayment", payment("venmo", threeDs = false))

        // Apart from device data and the postal code, the result holds only the payment system and
        // the nonce that the Venmo app returned.
        assertEquals(mapOf("paymentSystem" to "venmo", "paymentMethodNonce" to "fake-venmo-nonce-3"), paid.filterKeys { it != "deviceData" && it != "billingPostalCode" })
        assertEquals("com.venmo", launchedScreens.single().component!!.packageName)
    }

    @Test
    fun secureNonceCompletesThroughTheIssuersChallenge() {
        // The challenge screen must receive the nonce that was passed in, and an action code of
        // SUCCESS completes it.
        answer = { challenge ->
            assertEquals("tokencc_original", challenge.getStringExtra("com.braintreepayments.api.EXTRA_NONCE"))
            Activity.RESULT_OK to Intent().putExtra("actionCode", "SUCCESS")
        }

        val challenged = resolved("createSecureNonce", secureNonce(challenge = true))
        assertEquals("credit_card", challenged["paymentSystem"])
        assertTrue((challenged["paymentMethodNonce"] as String).startsWith("tokencc_3ds_"))

        val frictionless = resolved("createSecureNonce", secureNonce(challenge = false))
        // Only the challenged call launched a screen. The frictionless call still returns a
        // different nonce.
        assertEquals(1, launchedScreens.size)
        assertNotEquals(challenged["paymentMethodNonce"], frictionless["paymentMethodNonce"])
    }

    @Test
    fun payPalVenmoAndCashAppAreVaulted() {
        installApp(activity, "com.venmo")
        installApp(activity, "com.squareup.cash")
        // One answer serves all three flows. An intent with ba_token in its data is the PayPal
        // approval and gets its token echoed, an intent addressed to com.venmo gets a nonce, and
        // anything else gets a Cash App success.
        answer = { screen ->
            when {
                screen.data?.getQueryParameter("ba_token") != null ->
                    Activity.RESULT_OK to Intent().setData(Uri.parse("app://onetouch/v1/success?ba_token=${screen.data!!.getQueryParameter("ba_token")}"))
                screen.component?.packageName == "com.venmo" ->
                    Activity.RESULT_OK to Intent().putExtra("com.braintreepayments.api.EXTRA_PAYMENT_METHOD_NONCE", "fake-venmo-nonce-8")
                else -> Activity.RESULT_OK to Intent().putExtra("outcome", "succeeded")
            }
        }

        val payPal = resolved("vaultPaypal", withToken())
        assertTrue((payPal["paymentMethodNonce"] as String).startsWith("tokenpp_"))
        assertEquals("merchant_7", JSONObject(payPal["deviceData"] as String).getString("fraud_merchant_id"))

        assertEquals("fake-venmo-nonce-8", resolved("vaultVenmo", withToken())["paymentMethodNonce"])

        // The Cash App call takes a publishable key and a setup intent secret instead of a client
        // token.
        val cashApp = resolved("vaultCashAppPay", JSONObject().put("publishableKey", "pk_test_51Hx").put("setupIntentClientSecret", "seti_1Abc_secret_Xyz"))
        // The Cash App result is only the setup intent id, used as the nonce, plus a null billing
        // address. It has no device data key.
        assertEquals(mapOf("paymentMethodNonce" to "seti_1Abc", "billingAddress" to null), cashApp)
    }

    @Test
    fun failuresRejectWithThePaymentsErrorCodes() {
        // createPayment does not accept credit_card as a payment system.
        assertEquals("E_PAYMENTS_PAYMENT_SYSTEM_NOT_SUPPORTED", rejectedCode("createPayment", payment("credit_card", threeDs = false)))
        // A card number that differs from the accepted one only in its last digit is rejected as
        // bad input.
        assertEquals("E_PAYMENTS_BAD_INPUT_DATA", rejectedCode("tokenizeCreditCard", card("4111111111111112")))
        assertEquals("E_PAYMENTS_STORE_REDIRECT", rejectedCode("vaultVenmo", withToken()))
        // The Venmo store page is started without a result, so the host callback skips it and
        // nothing is recorded.
        assertTrue(launchedScreens.isEmpty())
        // A client token that cannot be read fails the CVV call with the tokenize-request code.
        assertEquals("E_PAYMENTS_TOKENIZE_REQUEST_FAILED", rejectedCode("tokenizeCvv", withToken("not-a-token").put("cvv", "123")))

        // Cancelling the Google Pay sheet with no data maps to the canceled-by-user code.
        answer = { Activity.RESULT_CANCELED to null }
        assertEquals("E_PAYMENTS_CANCELED_BY_USER", rejectedCode("createPayment", payment("google_pay", threeDs = true)))

        // A FAILURE action code from the challenge gives the 3DS-failed code. A frictionless call
        // under a client token with 3D Secure off gives the not-possible code instead.
        answer = { Activity.RESULT_OK to Intent().putExtra("actionCode", "FAILURE") }
        assertEquals("E_PAYMENTS_3DS_FAILED", rejectedCode("createSecureNonce", secureNonce(challenge = true)))
        assertEquals(
            "E_PAYMENTS_3DS_NOT_POSSIBLE",
            rejectedCode("createSecureNonce", secureNonce(challenge = false, clientToken = clientToken(threeDSecure = false))),
        )

        // With no current activity, even getDeviceData is rejected, with the payment-request code.
        host.setCurrentActivity(null)
        assertEquals("E_PAYMENTS_PAYMENT_REQUEST_FAILED", rejectedCode("getDeviceData", withToken()))
    }
}
