/*
 * Declares the request-building half of a Session: token handling, a customer-id lookup, one
 * builder per payment system returning PaymentMethodDetails ready for submitPayment, and a
 * device-data call.
 */
package app.payment

import com.braintreepayments.api.Card
import com.braintreepayments.api.ThreeDSecureRequest
import payments.model.Currency
import payments.model.Cvv
import payments.model.DeviceData
import payments.model.GooglePayOptions
import payments.model.Merchant
import payments.model.Nonce
import payments.model.TransactionTotal
import payments.model.ValueHolder

/**
 * Builds the Braintree requests. Each builder first makes the given client token the current one,
 * then attaches the device data collected under it.
 */
interface NonceRequestFactory {
    fun setClientToken(clientToken: String)

    suspend fun findCustomerId(clientToken: String): String?

    suspend fun createPaymentMethod(
        paymentMethod: PaymentMethod,
        merchantId: Merchant,
        braintreeClientToken: ValueHolder,
        total: TransactionTotal,
        currencyCode: Currency,
        threeDsRequested: Boolean,
        googlePayOptions: GooglePayOptions?,
    ): PaymentMethodDetails

    suspend fun createPaypalMethod(braintreeClientToken: ValueHolder): PaymentMethodDetails

    /**
     * Takes a Braintree Card, such as the one TokenizeCardParams.toCard() builds from the
     * JavaScript card data.
     */
    suspend fun createCardMethod(braintreeClientToken: ValueHolder, card: Card): PaymentMethodDetails

    /**
     * Takes the nonce to verify separately from the 3-D Secure request, because
     * toThreeDSecureRequest builds the request without a nonce.
     */
    suspend fun createThreeDSecureMethod(
        paymentMethodNonce: Nonce,
        braintreeClientToken: ValueHolder,
        paymentMethod: PaymentMethod,
        threeDSecureRequest: ThreeDSecureRequest,
    ): PaymentMethodDetails

    /**
     * Takes the CVV alone. CardPaymentHandler tokenizes a Cvv details request as a Card with only
     * the CVV set.
     */
    suspend fun tokenizeCvv(braintreeClientToken: ValueHolder, cvv: Cvv): PaymentMethodDetails

    suspend fun createVenmoMethod(braintreeClientToken: ValueHolder): PaymentMethodDetails

    /**
     * Returns device data under the given token without building a payment request.
     */
    suspend fun deviceData(braintreeClientToken: ValueHolder): DeviceData
}
