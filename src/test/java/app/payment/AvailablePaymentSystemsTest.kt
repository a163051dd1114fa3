/*
 * Exercises the payment session's read-only queries against client tokens built by
 * PaymentTestSupport: which payment systems a token enables, how configuration errors reach the
 * caller, where device data comes from, and reading the customer id. Every call goes through start
 * { }.result(), which runs the suspend call and rethrows its failure on the test thread. The
 * TrackerIsolation rule keeps tracked events from leaking into or out of these tests.
 */
package app.payment

import android.app.Application
import app.payment.PaymentTestSupport.activity
import app.payment.PaymentTestSupport.clientToken
import app.payment.PaymentTestSupport.installApp
import app.payment.PaymentTestSupport.result
import app.payment.PaymentTestSupport.start
import app.googlepay.GooglePayPaymentHandler
import app.payment.threeds.ThreeDSecureHandler
import app.paypal.PayPalVaultHandler
import com.braintreepayments.api.AuthorizationException
import com.braintreepayments.api.BraintreeClient
import com.mirobex.features.payments.domain.exceptions.UnsupportedPaymentException
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import payments.model.DeviceData
import payments.model.ValueHolder
import payments.model.formatTransactionTotal
import payments.model.toCurrency
import payments.model.toMerchant

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AvailablePaymentSystemsTest {
    @get:Rule
    val tracker = PaymentTestSupport.TrackerIsolation()

    private val activity = activity()
    /**
     * JUnit builds a new test instance per test, so each test gets a fresh activity and session.
     */
    private val session = PaymentsManagerProvider().create(activity)

    private fun available(token: String) = start { session.getAvailablePaymentSystems(ValueHolder(token)) }.result()

    @Test
    fun availableSystemsFollowTheTokensConfiguration() {
        // The com.venmo package is installed on the activity's package manager before the query,
        // and the expected list includes Venmo.
        installApp(activity, "com.venmo")
        val all = available(clientToken())
        // The list order is fixed: GooglePay, Venmo, PayPal, then CashApp.
        assertEquals(
            listOf(PaymentMethod.GooglePay, PaymentMethod.Venmo, PaymentMethod.PayPal, PaymentMethod.CashApp),
            all.map { it.method() },
        )
        // Index 1 is the Venmo entry, which comes back as an enabled AvailableNonce.
        assertEquals(true, (all[1] as NonceItem.AvailableNonce).isEnabled())

        // A new token replaces the one the client kept.
        val fewer = available(clientToken(paypal = false, googlePay = false, venmo = false))
        // With the PayPal, Google Pay and Venmo flags all off, only CashApp is left, since no flag
        // of clientToken covers it.
        assertEquals(listOf(PaymentMethod.CashApp), fewer.map { it.method() })
    }

    @Test
    fun configurationFailuresReachTheCallerUnchanged() {
        // "garbage" is not base64 JSON, so every handler built on this client fails to read its
        // configuration.
        val client = BraintreeClient(activity, ClientTokenProvider().apply { setClientToken("garbage") })

        // PayPal and 3-D Secure pass the AuthorizationException through unchanged, with its
        // message naming the token, while Google Pay turns the same failure into an unavailable
        // Availability.
        val payPal = assertThrows(AuthorizationException::class.java) { start { PayPalVaultHandler(activity, client).evaluate() }.result() }
        assertEquals("Authorization provided is invalid: garbage", payPal.message)
        assertThrows(AuthorizationException::class.java) { start { ThreeDSecureHandler(activity, client).evaluate() }.result() }
        assertEquals(
            NonceItem.Availability(false, PaymentMethod.GooglePay),
            start { GooglePayPaymentHandler(activity, client).evaluate() }.result(),
        )
    }

    @Test
    fun deviceDataComesFromTheTokensMerchantOrIsEmpty() {
        // fraud_merchant_id comes from the token's merchantId ("merchant_7"), and the correlation
        // id is 32 characters long.
        val deviceData = JSONObject(start { session.deviceData(ValueHolder(clientToken())) }.result().value)
        assertEquals("merchant_7", deviceData.getString("fraud_merchant_id"))
        assertEquals(32, deviceData.getString("correlation_id").length)

        // An unreadable token gives empty device data instead of throwing.
        assertEquals(DeviceData(""), start { session.deviceData(ValueHolder("garbage")) }.result())
    }

    @Test
    fun onlyGooglePayAndVenmoAreBuiltAsPayments() {
        // A CreditCard method is refused with UnsupportedPaymentException before anything is
        // launched.
        assertThrows(UnsupportedPaymentException::class.java) {
            start {
                session.createPaymentMethod(
                    PaymentMethod.CreditCard, null.toMerchant(), ValueHolder(clientToken()), formatTransactionTotal(1.0),
                    "USD".toCurrency(), false, null,
                )
            }.result()
        }
    }

    @Test
    fun customerIdIsReadFromTheClientToken() {
        val factory = BraintreeNonceRequestFactory(ClientTokenProvider(), DeviceDataProvider(activity, BraintreeClient(activity, ClientTokenProvider())))
        // The id is read from the customer_id field inside the token's authorizationFingerprint,
        // and an unreadable token gives null.
        assertEquals("cust_42", start { factory.findCustomerId(clientToken()) }.result())
        assertNull(start { factory.findCustomerId("garbage") }.result())
    }
}
