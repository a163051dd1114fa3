/*
 * Turns checkout inputs into PaymentMethodDetails values for Braintree. Each builder goes through
 * deviceData, which first sets the given client token on the provider and only then collects
 * device data, so that order holds for every method. findCustomerId reads the customer id out of a
 * client token without any network call.
 */
package app.payment

import android.util.Base64
import com.braintreepayments.api.Card
import com.braintreepayments.api.ThreeDSecureRequest
import com.mirobex.features.payments.domain.exceptions.UnsupportedPaymentException
import org.json.JSONObject
import payments.model.Currency
import payments.model.Cvv
import payments.model.DeviceData
import payments.model.GooglePayOptions
import payments.model.Merchant
import payments.model.Nonce
import payments.model.TransactionTotal
import payments.model.ValueHolder

/**
 * Builds Braintree requests under the token held by [clientTokenProvider], with the device data
 * from [deviceDataSource]. createPaymentMethod builds Google Pay and unvaulted Venmo payments; other
 * methods have their own builders and are refused there.
 */
class BraintreeNonceRequestFactory(
    private val clientTokenProvider: ClientTokenProvider,
    private val deviceDataSource: DeviceDataSource,
) : NonceRequestFactory {

    override fun setClientToken(clientToken: String) = clientTokenProvider.setClientToken(clientToken)

    /**
     * A Braintree client token is base64 JSON whose authorizationFingerprint carries the query
     * parameter customer_id when the token was made for a customer; null otherwise or when the
     * token cannot be read.
     */
    override suspend fun findCustomerId(clientToken: String): String? = runCatching {
        // For example, a fingerprint "abc|created_at=1&customer_id=42" gives "42". With no '|',
        // substringAfter yields "" and nothing matches, and an empty id gives null. A decoding,
        // parsing or missing-key failure also gives null through runCatching.
        val json = JSONObject(String(Base64.decode(clientToken, Base64.DEFAULT)))
        json.getString("authorizationFingerprint")
            .substringAfter('|', "")
            .split('&')
            .firstOrNull { it.startsWith("customer_id=") }
            ?.substringAfter('=')
            ?.takeIf { it.isNotEmpty() }
    }.getOrNull()

    override suspend fun createPaymentMethod(
        paymentMethod: PaymentMethod,
        merchantId: Merchant,
        braintreeClientToken: ValueHolder,
        total: TransactionTotal,
        currencyCode: Currency,
        threeDsRequested: Boolean,
        googlePayOptions: GooglePayOptions?,
    ): PaymentMethodDetails {
        // Device data is collected before the method is checked, so an unsupported method still
        // sets the token and collects before the exception is thrown.
        val deviceData = deviceData(braintreeClientToken)
        return when (paymentMethod) {
            PaymentMethod.GooglePay -> PaymentMethodDetails.GooglePay(
                merchantId = merchantId,
                total = total,
                currency = currencyCode,
                isThreeDSecureAllowed = threeDsRequested,
                deviceData = deviceData,
                googlePayOptions = googlePayOptions,
            )
            // The Venmo payment carries only the total, currency and device data; threeDsRequested
            // and googlePayOptions are not used for it.
            PaymentMethod.Venmo -> PaymentMethodDetails.VenmoUnvaulted(total, currencyCode, deviceData)
            else -> throw UnsupportedPaymentException("Payment method ${paymentMethod.key} is not supported for payments")
        }
    }

    override suspend fun createPaypalMethod(braintreeClientToken: ValueHolder): PaymentMethodDetails =
        PaymentMethodDetails.PayPalVault(deviceData(braintreeClientToken))

    override suspend fun createCardMethod(braintreeClientToken: ValueHolder, card: Card): PaymentMethodDetails =
        PaymentMethodDetails.CreditCard(card, deviceData(braintreeClientToken))

    /**
     * The request is sent for the given nonce.
     */
    override suspend fun createThreeDSecureMethod(
        paymentMethodNonce: Nonce,
        braintreeClientToken: ValueHolder,
        paymentMethod: PaymentMethod,
        threeDSecureRequest: ThreeDSecureRequest,
    ): PaymentMethodDetails {
        // This mutates the caller's ThreeDSecureRequest, and the same object is then stored in the
        // result.
        threeDSecureRequest.setNonce(paymentMethodNonce.value)
        return PaymentMethodDetails.ThreeDSecure(
            paymentSystem = paymentMethod,
            originalNonce = paymentMethodNonce,
            btRequest = threeDSecureRequest,
            deviceData = deviceData(braintreeClientToken),
        )
    }

    override suspend fun tokenizeCvv(braintreeClientToken: ValueHolder, cvv: Cvv): PaymentMethodDetails =
        PaymentMethodDetails.Cvv(cvv, deviceData(braintreeClientToken))

    override suspend fun createVenmoMethod(braintreeClientToken: ValueHolder): PaymentMethodDetails =
        PaymentMethodDetails.VenmoVault(deviceData(braintreeClientToken))

    override suspend fun deviceData(braintreeClientToken: ValueHolder): DeviceData {
        // The token is set before collection, because collection depends on the client token the
        // provider holds.
        setClientToken(braintreeClientToken.value)
        return deviceDataSource.collectDeviceData()
    }
}
