/*
 * Sends JSON arguments through a ModuleHost to a fixture Expo module. Its createPayment converts
 * the argument to CreatePaymentParams, keeps it and returns it, and its cancel throws a
 * ModuleError. host.call takes the arguments as a JSON array string and returns a CallResult:
 * Resolved with the value, or Rejected with a code and message. Tests check that keys reach the
 * right fields (purchase_type becomes purchaseType, google_pay becomes PaymentSystem.GooglePay),
 * that the value returns unchanged, and that a bad enum value, a null for a non-null field and a
 * module error reject with their codes.
 */
package com.mirobex.reactnative.payments

import android.app.Application
import com.mirobex.reactnative.shared.ModuleError
import expo.modules.kotlin.functions.Coroutine
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import reacthost.CallResult
import reacthost.JsJson
import reacthost.ModuleHost

/** Payment records as JavaScript sends them to a module and gets them back, through the host. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PaymentRecordsTest {

    /** Receives records the way PaymentsModule's functions do. */
    private class PaymentsFixture : Module() {
        /**
         * Keeps the last converted argument, so the test can inspect the Kotlin object and not
         * only the JSON sent back.
         */
        var received: CreatePaymentParams? = null

        override fun definition() = ModuleDefinition {
            Name("PaymentsFixture")
            AsyncFunction("createPayment") Coroutine { params: CreatePaymentParams ->
                received = params
                params
            }
            // Takes no arguments, so it is called with an empty JSON array.
            AsyncFunction("cancel") Coroutine { ->
                throw ModuleError(PaymentsErrorCode.CanceledByUser, "The user closed the sheet").toCodedException()
            }
        }
    }

    private val fixture = PaymentsFixture()
    /**
     * Each test instance gets its own host with the fixture registered; tearDown destroys it.
     */
    private val host = ModuleHost(RuntimeEnvironment.getApplication()).also { it.register(fixture) }

    @After
    fun tearDown() = host.destroy()

    /**
     * merchantId and options are null, to show nullable fields take null; amounts are doubles.
     */
    private val payment = """{"braintreeClientToken":"client-token","merchantId":null,""" +
        """"paymentInfo":{"currency":"USD","paymentItems":[{"amount":2.5,"label":"Tip"}],"total":12.5,""" +
        """"purchase_type":"order","options":null},"paymentSystem":"google_pay","threeDSecureEnabled":true}"""

    @Test
    fun createPaymentParamsCrossByTheirKeys() {
        val result = host.call("PaymentsFixture", "createPayment", "[$payment]")

        val params = fixture.received!!
        assertEquals(PaymentSystem.GooglePay, params.paymentSystem)
        assertEquals("order", params.paymentInfo.purchaseType)
        assertEquals(PaymentItem(2.5, "Tip"), params.paymentInfo.paymentItems.single())
        assertEquals(null, params.merchantId)
        // The returned params turn back into the same JSON that went in.
        assertEquals(JsJson.parse(payment), (result as CallResult.Resolved).value)
    }

    @Test
    fun wrongValuesAndModuleErrorsAreRejectedWithTheirCodes() {
        // bitcoin names no PaymentSystem value, so conversion fails before the function body runs.
        val unknownSystem = payment.replace("\"google_pay\"", "\"bitcoin\"")
        // threeDSecureEnabled does not accept null, so this argument is rejected as a null
        // argument.
        val nullFlag = payment.replace("\"threeDSecureEnabled\":true", "\"threeDSecureEnabled\":null")

        assertEquals("ERR_ENUM_NO_SUCH_VALUE", rejectionCode(host.call("PaymentsFixture", "createPayment", "[$unknownSystem]")))
        assertEquals("ERR_NULL_ARGUMENT", rejectionCode(host.call("PaymentsFixture", "createPayment", "[$nullFlag]")))
        assertEquals(
            CallResult.Rejected("E_PAYMENTS_CANCELED_BY_USER", "The user closed the sheet"),
            host.call("PaymentsFixture", "cancel", "[]"),
        )
    }

    /**
     * The cast fails the test if the call resolved instead of rejecting.
     */
    private fun rejectionCode(result: CallResult) = (result as CallResult.Rejected).code
}
